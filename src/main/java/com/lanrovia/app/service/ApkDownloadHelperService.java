/*
 * IntentService handles each intent on a single worker thread in turn, so onHandleIntent may block
 * on the download. newInstallIntent packs the URL and the file name as extras. onHandleIntent
 * copies the HTTP body into the file and starts the installer only when that copy finishes, while
 * any exception is logged and reported by a toast on the main thread.
 */
package com.lanrovia.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's own update into the download folder and hands it to the system installer.
 * The update notification starts it; a failed download is told on the screen.
 */
public class ApkDownloadHelperService extends IntentService {
    private static final String TAG = ApkDownloadHelperService.class.getName();
    static final String EXTRA_URL = "apk_url";
    static final String EXTRA_FILE_NAME = "file_name";

    public ApkDownloadHelperService() {
        super("ApkDownloadHelperService");
    }

    public static Intent newInstallIntent(Context context, String apkUrl, String fileName) {
        Intent intent = new Intent(context, ApkDownloadHelperService.class);
        intent.putExtra(EXTRA_URL, apkUrl);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The file name is added straight onto downloadDir, so downloadDir must already end with a
        // separator; an existing file of that name is overwritten.
        File apk = new File(StoragePaths.downloadDir + intent.getStringExtra(EXTRA_FILE_NAME));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra(EXTRA_URL)).openConnection();
            try {
                // Any code other than 200, for example a 404, throws here and goes to the catch,
                // so no installer starts for an error page.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Update download failed: HTTP " + connection.getResponseCode());
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(apk);
                try {
                    // Copies in 8 KB chunks; read returns -1 only at the end of the stream, and
                    // only the bytes read into each chunk are written.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // The notification is gone, so the failure is told on the screen, as other downloads do.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), R.string.error_while_download, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
