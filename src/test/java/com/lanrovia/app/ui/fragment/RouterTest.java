/*
 * Tests the router screens of MainActivity by driving views, the main looper's clock and downloads
 * by hand, then reading the results back from fragment fields, toasts, dialogs, the app's database
 * and a registered media provider. With ServerConfig marked initialized, the activity's frameMain
 * holds the portal's WebViewFragment. Otherwise it holds an IntroRouterHostFragment, whose child
 * manager swaps the intro, the shop assistants' rank list and the intro again in frameContainer.
 * The helpers therefore look fragments up again through that chain after every click that replaces
 * one. Downloads are finished or failed through the inherited download helpers, one at a time,
 * each picked up by lastDownload.
 */
package com.lanrovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.HostMediaProvider;
import com.lanrovia.app.R;
import com.lanrovia.app.cache.AdsLogDao;
import com.lanrovia.app.cache.PackageLogCache;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.server.request.PackageLogUploadRequest;
import com.lanrovia.app.ui.activity.AppDetailActivity;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.dialog.ConfirmDialog;
import com.lanrovia.app.ui.dialog.DownloadProgressDialog;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.util.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

public class RouterTest extends BackendTest {

    /**
     * The activity set by the latest intro() or launch; the ad test needs it afterwards to read
     * the intent its click started.
     */
    private MainActivity main;

    /**
     * Valid only while ServerConfig is not marked initialized. If it is, frameMain holds the
     * portal's WebViewFragment instead, as the first test shows, and the cast to the host fragment
     * throws.
     */
    private IntroRouterFragment intro() throws Exception {
        main = launchOnRouter();
        IntroRouterHostFragment host = (IntroRouterHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        // The intro is two managers deep: the host sits in the activity's frameMain and the intro
        // in the host's child frameContainer, so the activity's manager alone would not find it.
        return (IntroRouterFragment) host.getChildFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void theRoutersPortalShowsOnceTheRouterIsInitialized() throws Exception {
        // Set before launching, since the test expects the portal in frameMain as soon as the
        // activity is up.
        ServerConfig.getInstance().initialized = true;
        main = launchOnRouter();
        WebViewFragment portal = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        assertEquals("http://192.168.8.8:8080/index.php?inapp=1", shadowOf(portal.webView).getLastLoadedUrl());
        // Robolectric's WebView records loadUrl but never calls its client, so the page callbacks
        // below are fired by hand on the client the fragment installed.
        WebViewClientImpl client = (WebViewClientImpl) shadowOf(portal.webView).getWebViewClient();
        client.onPageStarted(portal.webView, "http://192.168.8.8:8080/index.php?inapp=1", null);
        assertEquals(View.VISIBLE, portal.progressBar.getVisibility());
        // False keeps the link inside the portal: the web view loads it itself instead of the app
        // taking the URL over.
        assertFalse(client.shouldOverrideUrlLoading(portal.webView, "http://192.168.8.8:8080/apps.php"));
        client.onPageFinished(portal.webView, "http://192.168.8.8:8080/apps.php");
        assertEquals(View.GONE, portal.progressBar.getVisibility());
    }

    @Test
    public void theTopAdsSlideWithTheirDotsAndOpenTheirAppLoggingTheTap() throws Exception {
        IntroRouterFragment intro = intro();
        // One dot per ad; the two lists must stay the same length for the current page's dot to
        // exist.
        assertEquals(2, intro.topAds.size());
        assertEquals(2, intro.topIndicators.size());
        ViewPager ads = (ViewPager) intro.getView().findViewById(R.id.viewPagerTopRecommend);
        // The slideshow turns to the second ad and wraps back to the first, its dot with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.router_page_select, shadowOf(intro.topIndicators.get(1).getBackground()).getCreatedFromResId());
        // The frames a device draws end the slide's scroll; nothing draws here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ads.computeScroll();
        ads.computeScroll();
        // Two more seconds, six in all, bring the next turn. With only two ads it wraps from index
        // 1 back to 0, and the selected dot moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ads.getCurrentItem());
        assertEquals(R.drawable.router_page_select, shadowOf(intro.topIndicators.get(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.router_page_unselect, shadowOf(intro.topIndicators.get(1).getBackground()).getCreatedFromResId());
        // The first page's view is the ad at index 0. Its click must start the detail screen for
        // that ad's app, whose id travels in the app_id extra.
        ads.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106, detail.getIntExtra("app_id", 0));
        // A wait in real time, not looper time. The tap's log row is read straight from the
        // database below, and this gives any write the tap started time to finish.
        Thread.sleep(300);
        // A separate session reads the stored ad log, and closeAll releases what it opened.
        DatabaseSession session = new DatabaseSession(context);
        assertEquals("OA", new AdsLogDao(session.getReadable()).getAll().get(0).getAdsTypeCd());
        session.closeAll();
    }

    /** The shop assistants' rank list, opened from the intro. */
    private MemberRankFragment rankList(IntroRouterFragment intro) {
        // The rank list replaces the intro inside the same host, so it is looked up through the
        // intro's parent rather than the intro's own child manager.
        intro.getView().findViewById(R.id.imgBtnMemberManager).performClick();
        idle();
        return (MemberRankFragment) intro.getParentFragment().getChildFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** The intro again, once the user has chosen the shop assistant at this row. */
    private IntroRouterFragment choose(MemberRankFragment members, int position) {
        // The host is read before the click: once the rank list is replaced it is taken off the
        // host, and its parent link can no longer be counted on.
        Fragment host = members.getParentFragment();
        // Only the position matters to the list's click listener, so a null view and id 0 are
        // passed.
        members.listView.performItemClick(null, position, 0);
        idle();
        return (IntroRouterFragment) host.getChildFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void aWholePackageInstallsWithItsLogsAndCounts() throws Exception {
        // Row 1 of the rank list. The intro that comes back shows that assistant's figures, and
        // the install totals below start from them.
        IntroRouterFragment intro = choose(rankList(intro()), 1);
        assertEquals(2 + 3, intro.packagePagerAdapter.getCount());
        // Page 1 of the packages pager is the first package; page 0 is the ringtone list, which
        // the ringtone tests use.
        PackageFragment starter = pagerPage(intro, R.id.viewPagerPackages, 1);
        assertEquals("Starter pack", ((TextView) starter.getView().findViewById(R.id.tvIntroPackageInstallTitle)).getText().toString());
        assertEquals(context.getResources().getColor(2131165209 + 1),
                ((ColorDrawable) starter.getView().findViewById(R.id.layTopButtons).getBackground()).getColor());
        assertEquals(2, ((ListView) intro.getView().findViewById(R.id.lvPckgAnZhang)).getAdapter().getCount());

        // The install button opens the progress dialog and starts the first of the package's
        // downloads.
        starter.getView().findViewById(R.id.ivIntroPackageInstallBtn).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
        // Three apps download one after another. Each is finished before lastDownload is asked
        // again, so every pass sees the next app's download, whose URI must lie under the router's
        // apk path.
        for (int app = 0; app < 3; app++) {
            assertTrue(download(lastDownload()).getUri().toString().startsWith("http://192.168.8.8:8080/apk/"));
            finishDownload(lastDownload(), true);
        }
        // One pending upload covers the whole package, with one detail per downloaded app. It is
        // read in a session that is closed straight away.
        DatabaseSession session = new DatabaseSession(context);
        List<PackageLogUploadRequest> logs = new PackageLogCache(session.getReadable()).getPendingLogs();
        session.closeAll();
        assertEquals(1, logs.size());
        assertEquals(1, logs.get(0).getPckgId());
        assertEquals(3, logs.get(0).getPckg_log_details().size());

        // The package counts for Bob once all three of its apps are installed, not before.
        TextView total = (TextView) intro.getView().findViewById(R.id.tvTotalDownLoad);
        // The host reports two of the three apps installed, yet the total stays at the assistant's
        // 25 and no success log is stored.
        hostInstalls("com.example.quicknotes", "1.2.0");
        hostInstalls("com.example.filekeeper", "1.3.0");
        assertEquals("Total installs: 25个", total.getText().toString());
        session = new DatabaseSession(context);
        assertFalse(new PackageLogCache(session.getReadable()).hasSuccessLog(logs.get(0)));
        session.closeAll();
        // The last app completes the package: the total rises by exactly one and the package's log
        // is marked successful.
        hostInstalls("com.example.pockettorch", "1.5.0");
        assertEquals("Total installs: 26个", total.getText().toString());
        session = new DatabaseSession(context);
        assertTrue(new PackageLogCache(session.getReadable()).hasSuccessLog(logs.get(0)));
        session.closeAll();
    }

    @Test
    public void aFailedAppOfAPackageIsToldOnceAndTheNextOneDownloads() throws Exception {
        PackageFragment starter = pagerPage(intro(), R.id.viewPagerPackages, 1);
        starter.getView().findViewById(R.id.ivIntroPackageInstallBtn).performClick();
        idle();
        // The first app's download is failed on purpose. The next id must be first + 1, which
        // shows the package moved on to its second app instead of stopping.
        long first = lastDownload();
        finishDownload(first, false);
        settle();
        assertEquals(first + 1, lastDownload());
        // One toast for the one failure, and the dialog's counter reads 2/3 for the second of
        // three apps.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("2/3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDownloadCount)).getText().toString());

        // Cancelled, the running download is removed, and nothing goes on watching it.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        waitForMonitorsToEnd();
    }

    @Test
    public void chooseAShopAssistantAndSeeTheirInstalls() throws Exception {
        MemberRankFragment members = rankList(intro());
        assertEquals(2, members.members.size());
        assertEquals("Carol", members.members.get(0).getUser().getUserName());

        IntroRouterFragment back = choose(members, 1);
        // Choosing a member makes the intro's member panel visible and fills it with that member's
        // name and install total.
        assertEquals(View.VISIBLE, back.getView().findViewById(R.id.layMemberManagerInfo).getVisibility());
        assertEquals("Bob", ((TextView) back.getView().findViewById(R.id.tvMemberName)).getText().toString());
        assertEquals("Total installs: 25个", ((TextView) back.getView().findViewById(R.id.tvTotalDownLoad)).getText().toString());

        // Turned, the screen has its one router back, not a second one over it.
        mainScreen.recreate();
        idle();
        IntroRouterHostFragment host = (IntroRouterHostFragment) mainScreen.get().getSupportFragmentManager().findFragmentById(R.id.frameMain);
        // Only added intro fragments are counted. If the host both restored its intro and added a
        // fresh one on rebuild, the count would be 2.
        assertEquals(1, host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof IntroRouterFragment && f.isAdded()).count());
    }

    @Test
    public void downloadPlayAndSetARingtone() throws Exception {
        // Every data source reports 30 s of audio and no preparation delay. Without registered
        // media info, Robolectric's player rejects the source and playback below could not start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        RingtoneFragment ringtones = pagerPage(intro(), R.id.viewPagerPackages, 0);
        assertEquals(2, ringtones.ringtones.size());
        ListView list = (ListView) ringtones.getView().findViewById(R.id.lvRingTone);

        // The first tap on a ringtone that is not yet downloaded starts its download, which must
        // target the ring directory.
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(download(lastDownload()).getDestination().getPath().startsWith(StoragePaths.ringDir));
        finishDownload(lastDownload(), true);
        // After a successful finish the row's state is 3; the failure test expects 1 for a row
        // that is not downloaded.
        assertEquals(3, ringtones.ringtones.get(0).getDownState());

        // A second tap on the downloaded row plays it and enables the set-as-ringtone button.
        list.performItemClick(null, 0, 0);
        assertTrue(ringtones.player.isPlaying());
        assertTrue(ringtones.getView().findViewById(R.id.ivSettingRingtone).isEnabled());
        ringtones.getView().findViewById(R.id.ivSettingRingtone).performClick();
        // The provider is registered under the authority media before OK is clicked, so the insert
        // made on confirmation lands in its rows.
        HostMediaProvider media = Robolectric.setupContentProvider(HostMediaProvider.class, "media");
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.buttonOk).performClick();
        assertEquals(1, media.rows.size());
        assertEquals("Morning Bell", media.rows.get(0).getAsString(MediaStore.MediaColumns.TITLE));
        // The default ringtone must point at the row just inserted, which is id 1 in the internal
        // audio table.
        assertEquals("content://media/internal/audio/media/1",
                String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)));

        list.performItemClick(null, 0, 0);
        assertFalse(ringtones.player.isPlaying());
    }

    @Test
    public void aFailedRingtoneDownloadIsToldAndCanBeTriedAgain() throws Exception {
        RingtoneFragment ringtones = pagerPage(intro(), R.id.viewPagerPackages, 0);
        ListView list = (ListView) ringtones.getView().findViewById(R.id.lvRingTone);
        // Row 1, the second ringtone, is failed on its first download.
        list.performItemClick(null, 1, 0);
        idle();
        finishDownload(lastDownload(), false);
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.error_while_download), ShadowToast.getTextOfLatestToast());
        // The state is back to 1, the downloading flag is cleared and no file is left in the ring
        // directory, so a new tap starts afresh; the second half of the test relies on this.
        assertEquals(1, ringtones.ringtones.get(1).getDownState());
        assertFalse(ringtones.downloading);
        assertFalse(new File(StoragePaths.ringDir + "2.mp3").exists());

        // Tried again, then cancelled from the host's download list: it is still not downloaded.
        list.performItemClick(null, 1, 0);
        idle();
        long again = lastDownload();
        // Removing the download and then sending its completion broadcast copies a cancel from the
        // system's download list. The download is gone when the app looks it up, and the row must
        // stay at state 1.
        context.getSystemService(DownloadManager.class).remove(again);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, again));
        settle();
        assertEquals(1, ringtones.ringtones.get(1).getDownState());
    }
}
