/*
 * Follows downloads from request to install. A download is completed through the fake download
 * manager, the installer is prompted, installs and removals are reported by the host, My Apps
 * offers updates, and the app's own update arrives through a notification and a helper service.
 * Each step is driven by hand: finishDownload() marks a download as done or failed, hostInstalls()
 * makes a package show as installed at a version, and cached(id) reads the app record back from
 * the local cache so its downloaded and installed flags can be checked. Usage is checked through
 * the app log, D for a download and U for an uninstall.
 */
package com.lanrovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.cache.AppLogDao;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.server.fetch.MarketService;
import com.lanrovia.app.server.fetch.Synchronize;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.service.ApkDownloadHelperService;
import com.lanrovia.app.util.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class DownloadsTest extends BackendTest {

    @Test
    public void downloadAndInstallOneApp() throws Exception {
        AppDetailActivity detail = starRacerDetail();
        click(detail, "Free download");
        // A successful finish sets the cached downloaded flag, keeps the file under the download
        // folder, logs a D entry and starts the package installer.
        finishDownload(lastDownload(), true);

        AppResponse app = cached(101);
        assertEquals(1, app.isDownloaded());
        assertTrue(new File(app.getDownloadedPath()).exists());
        assertTrue(app.getDownloadedPath().startsWith(StoragePaths.downloadDir));
        DatabaseSession session = new DatabaseSession(context);
        assertTrue(new AppLogDao(session.getReadable()).getAll().stream().anyMatch(log -> "D".equals(log.getUsageType())));
        session.closeAll();
        Intent installer = shadowOf(detail).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // Done closes the dialog; the user installs later from the page's own button.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        idle();
        // Install, followed by the host reporting the package, turns the button into Open and
        // marks the cached app as installed.
        click(detail, context.getString(R.string.install_space));
        hostInstalls("com.example.starracer", "1.0.0");
        assertEquals(context.getString(R.string.open_space), ((Button) detail.findViewById(R.id.buttonDownload)).getText().toString());
        assertEquals(1, cached(101).isInstalled());
        // This package has no screen to launch: Open does nothing.
        shadowOf(detail).clearNextStartedActivities();
        click(detail, context.getString(R.string.open_space));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadIsToldAndTheQueueGoesOn() throws Exception {
        launch();
        new MarketService(context).syncMarketRecommends();
        // Two apps are queued, 103 first and then 101. The first download fails and a toast
        // reports the error, yet the second still starts as download 1 for the apk the detail page
        // uses.
        com.lanrovia.app.download.AppDownloader all = new com.lanrovia.app.download.AppDownloader(context,
                new com.lanrovia.app.util.PackageInstallMonitor(context),
                java.util.Arrays.asList(cached(103), cached(101)));
        all.startDownloads(false);
        idle();
        finishDownload(lastDownload(), false);
        assertEquals(context.getString(R.string.error_while_download), ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastDownload());
        assertTrue(download(1).getUri().toString().endsWith("/starracer.apk"));
    }

    @Test
    public void anUninstallIsNoticed() {
        starRacerDetail();
        hostInstalls("com.example.starracer", "1.0.0");
        // removeInvalidApps keeps the installed flag while the package is still present on the
        // host.
        new MarketService(context).removeInvalidApps();
        assertEquals(1, cached(101).isInstalled());

        // Robolectric drops the manifest filter's data scheme, so the host hands the broadcast to
        // the receivers the manifest declares for it. An update's removal of the old package first
        // leaves the app installed.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.starracer"));
        Intent replaced = new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true);
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(removed)) {
            receiver.onReceive(context, replaced);
        }
        assertEquals(1, cached(101).isInstalled());
        // Only after the package is really deleted does the plain removal broadcast clear the flag
        // and log a U entry. My Apps then shows its no-update text.
        shadowOf(context.getPackageManager()).deletePackage("com.example.starracer");
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(removed)) {
            receiver.onReceive(context, removed);
        }
        assertEquals(0, cached(101).isInstalled());
        DatabaseSession session = new DatabaseSession(context);
        assertTrue(new AppLogDao(session.getReadable()).getAll().stream().anyMatch(log -> "U".equals(log.getUsageType())));
        session.closeAll();
        MyAppActivity myApps = Robolectric.buildActivity(MyAppActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, myApps.findViewById(R.id.txtNoUpdate).getVisibility());
    }

    @Test
    public void myAppsOffersTheOlderInstallsForUpdate() throws Exception {
        launch();
        new MarketService(context).syncMarketApps(0, 12, 1);
        // Two packages are installed at different versions, and both are listed. The next test
        // shows that puzzlegarden at 1.1.0 needs no update, so the only download started is
        // starracer's.
        hostInstalls("com.example.starracer", "0.9.0");
        hostInstalls("com.example.puzzlegarden", "1.1.0");
        ActivityController<MyAppActivity> screen = Robolectric.buildActivity(MyAppActivity.class).setup();
        MyAppActivity myApps = screen.get();
        idle();
        assertEquals(2, myApps.appList.size());

        // The update is called directly with a null view argument.
        myApps.onOneKeyUpdate(null);
        idle();
        assertEquals(0, lastDownload());
        assertTrue(download(0).getUri().toString().endsWith("/starracer.apk"));

        // Back from another screen while it downloads, a second tap queues nothing more.
        screen.pause().stop().restart().start().resume();
        idle();
        click(myApps, "Update all");
        // Finishing download 0 queues nothing new and starts exactly one installer, so the second
        // tap added no download.
        finishDownload(0, true);
        assertEquals(0, lastDownload());
        assertEquals("application/vnd.android.package-archive", shadowOf(myApps).getNextStartedActivity().getType());
        assertNull(shadowOf(myApps).getNextStartedActivity());
    }

    @Test
    public void myAppsSaysWhenEverythingIsLatest() {
        launch();
        new MarketService(context).syncMarketApps(0, 12, 1);
        hostInstalls("com.example.puzzlegarden", "1.1.0");
        MyAppActivity myApps = Robolectric.buildActivity(MyAppActivity.class).setup().get();
        idle();
        // Only an up-to-date package is installed, so Update all only shows the all-latest toast.
        click(myApps, "Update all");
        assertEquals(context.getString(R.string.all_app_is_latest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAppsOwnUpdateIsNotifiedDownloadedAndKept() throws Exception {
        MainActivity main = launch();
        // The update check posts a notification with id -1000. Its tap intent carries the apk URL
        // for the helper service.
        new Synchronize(context).checkSystemUpdate();

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        PendingIntent tap = shadowOf(notifications).getNotification(-1000).contentIntent;
        Intent service = shadowOf(tap).getSavedIntent();
        assertEquals("http://203.0.113.10/files/apk/lanrovia310.apk", service.getStringExtra("apk_url"));
        // The service is started by hand with that saved intent. It finishes asynchronously, so
        // waitFor polls until the installer is started.
        ApkDownloadHelperService helper = Robolectric.buildService(ApkDownloadHelperService.class, service).create().startCommand(0, 1).get();
        // The kept file's name combines a prefix, the version name and the id -1000.
        File apk = new File(StoragePaths.downloadDir + "LanroVia3.1.0_-1000.apk");
        waitFor(() -> shadowOf(helper).peekNextStartedActivity() != null);
        assertTrue(apk.exists());
        assertEquals("application/vnd.android.package-archive", shadowOf(helper).getNextStartedActivity().getType());

        // With the update file kept, the badge counts the update alone, giving 1.
        main.updateInfoAlertCount();
        assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.txtInfoAlertCount)).getText().toString());
        assertTrue(apk.exists());

        // A second start with the server down fails. The waitFor loop idles the main looper so the
        // posted error toast gets shown.
        backend.setDown(true);
        Robolectric.buildService(ApkDownloadHelperService.class, service).create().startCommand(0, 2);
        waitFor(() -> {
            idle();
            return ShadowToast.shownToastCount() > 0;
        });
        assertEquals(context.getString(R.string.error_while_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessageBoxUpdateRowDownloadsTheUpdate() {
        launch();
        new Synchronize(context).checkSystemUpdate();
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        idle();
        // After an update check, the update row comes first in the message list. Tapping it hands
        // the apk to the download manager, where it stays pending.
        assertTrue(news.items.get(0) instanceof com.lanrovia.app.ui.adapter.item.UpdateInfo);
        news.listView.performItemClick(null, 0, 0);
        idle();
        assertTrue(download(lastDownload()).getUri().toString().endsWith("/files/apk/lanrovia310.apk"));
        assertEquals(DownloadManager.STATUS_PENDING, download(lastDownload()).getStatus());
    }
}
