/*
 * Matches a ringtone to a downloaded file. checkDownloaded builds the expected name from the
 * ringtone id and the extension of its server path; if that file exists, it fills the ringtone's
 * name, state and size. The two static helpers cut the path into a name and an extension.
 */
package com.lanrovia.app.util;

import android.content.Context;

import com.lanrovia.app.server.response.RingtoneResponse;

import java.io.File;

/**
 * Finds a ringtone's file in the ringtone folder, where it is saved as its id plus the extension
 * of its path on the server.
 */
public class RingtoneFileCache {

    public RingtoneFileCache(Context context) {
    }

    /** Marks the ringtone downloaded (state 3) with its file name and size when its file exists. */
    public void checkDownloaded(RingtoneResponse ringtone) {
        // Id 17 with filePath "/r/song.mp3" gives ringDir + "17.mp3".
        File file = new File(StoragePaths.ringDir + ringtone.getRingtoneId() + extensionOf(ringtone.getFilePath()));
        // When the file is absent, the ringtone is left as it was; its state is not reset.
        if (file.exists()) {
            ringtone.setDownloadFileName(file.getName());
            ringtone.setDownState(3);
            // AppUtils.formatSize shows the size, e.g. 1,500 bytes as "1KB".
            ringtone.setSize(AppUtils.formatSize((int) file.length()));
        }
    }

    /** The extension with its dot, such as ".mp3", or "" when the path has none. */
    public static String extensionOf(String path) {
        String name = fileNameOf(path);
        int dot = name.lastIndexOf('.');
        // The extension is taken from the last segment, so "/a.b/song" has no extension and gives
        // "".
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The last segment of a path. */
    public static String fileNameOf(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole path is returned; a trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
