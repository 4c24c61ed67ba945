package com.lanrovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.provider.MediaStore;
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
import com.lanrovia.app.ui.dialog.ProgressDialog2;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.util.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class RouterTest extends BackendTest {

    private MainActivity main;

    private IntroRouterFragment intro() throws Exception {
        main = launchOnRouter();
        IntroRouterHostFragment host = (IntroRouterHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        return (IntroRouterFragment) host.getChildFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void theRoutersPortalShowsOnceTheRouterIsInitialized() throws Exception {
        ServerConfig.getInstance().initialized = true;
        main = launchOnRouter();
        WebViewFragment portal = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        assertEquals("http://192.168.8.8:8080/index.php?inapp=1", shadowOf(portal.webView).getLastLoadedUrl());
        WebViewClientImpl client = (WebViewClientImpl) shadowOf(portal.webView).getWebViewClient();
        client.onPageStarted(portal.webView, "http://192.168.8.8:8080/index.php?inapp=1", null);
        assertEquals(View.VISIBLE, portal.progressBar.getVisibility());
        assertFalse(client.shouldOverrideUrlLoading(portal.webView, "http://192.168.8.8:8080/apps.php"));
        client.onPageFinished(portal.webView, "http://192.168.8.8:8080/apps.php");
        assertEquals(View.GONE, portal.progressBar.getVisibility());
    }

    @Test
    public void theTopAdsSlideWithTheirDotsAndOpenTheirAppLoggingTheTap() throws Exception {
        IntroRouterFragment intro = intro();
        assertEquals(2, intro.topAds.size());
        assertEquals(2, intro.topIndicators.size());
        ViewPager ads = (ViewPager) intro.getView().findViewById(R.id.viewPagerTopRecommend);
        ads.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106, detail.getIntExtra("app_id", 0));
        Thread.sleep(300);
        DatabaseSession session = new DatabaseSession(context);
        assertEquals("OA", new AdsLogDao(session.getReadable()).getAll().get(0).getAdsTypeCd());
        session.closeAll();
    }

    @Test
    public void aWholePackageInstallsWithItsLogsAndCounts() throws Exception {
        IntroRouterFragment intro = intro();
        assertEquals(2 + 3, intro.packagePagerAdapter.getCount());
        PackageFragment starter = pagerPage(intro, R.id.viewPagerPackages, 1);
        assertEquals("Starter pack", ((TextView) starter.getView().findViewById(R.id.tvIntroPackageInstallTitle)).getText().toString());
        assertEquals(context.getResources().getColor(2131165209 + 1),
                ((ColorDrawable) starter.getView().findViewById(R.id.layTopButtons).getBackground()).getColor());
        assertEquals(2, ((ListView) intro.getView().findViewById(R.id.lvPckgAnZhang)).getAdapter().getCount());

        starter.getView().findViewById(R.id.ivIntroPackageInstallBtn).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog2);
        for (int app = 0; app < 3; app++) {
            assertTrue(download(lastDownload()).getUri().toString().startsWith("http://192.168.8.8:8080/apk/"));
            finishDownload(lastDownload(), true);
        }
        DatabaseSession session = new DatabaseSession(context);
        List<PackageLogUploadRequest> logs = new PackageLogCache(session.getReadable()).getPendingLogs();
        session.closeAll();
        assertEquals(1, logs.size());
        assertEquals(1, logs.get(0).getPckgId());
        assertEquals(3, logs.get(0).getPckg_log_details().size());
    }

    @Test
    public void chooseAShopAssistantAndSeeTheirInstalls() throws Exception {
        IntroRouterFragment intro = intro();
        intro.getView().findViewById(R.id.imgBtnMemberManager).performClick();
        idle();
        IntroRouterHostFragment host = (IntroRouterHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        MemberRankFragment members = (MemberRankFragment) host.getChildFragmentManager().findFragmentById(R.id.frameContainer);
        assertEquals(2, members.members.size());
        assertEquals("Carol", members.members.get(0).getUser().getUserName());

        members.listView.performItemClick(null, 1, 0);
        idle();
        IntroRouterFragment back = (IntroRouterFragment) host.getChildFragmentManager().findFragmentById(R.id.frameContainer);
        assertEquals(View.VISIBLE, back.getView().findViewById(R.id.layMemberManagerInfo).getVisibility());
        assertEquals("Bob", ((TextView) back.getView().findViewById(R.id.tvMemberName)).getText().toString());
        assertEquals("Total installs: 25个", ((TextView) back.getView().findViewById(R.id.tvTotalDownLoad)).getText().toString());
    }

    @Test
    public void downloadPlayAndSetARingtone() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        RingtoneFragment ringtones = pagerPage(intro(), R.id.viewPagerPackages, 0);
        assertEquals(2, ringtones.ringtones.size());
        ListView list = (ListView) ringtones.getView().findViewById(R.id.lvRingTone);

        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(download(lastDownload()).getDestination().getPath().startsWith(StoragePaths.ringDir));
        finishDownload(lastDownload(), true);
        assertEquals(3, ringtones.ringtones.get(0).getDownState());

        list.performItemClick(null, 0, 0);
        assertTrue(ringtones.player.isPlaying());
        assertTrue(ringtones.getView().findViewById(R.id.ivSettingRingtone).isEnabled());
        ringtones.getView().findViewById(R.id.ivSettingRingtone).performClick();
        HostMediaProvider media = Robolectric.setupContentProvider(HostMediaProvider.class, "media");
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.buttonOk).performClick();
        assertEquals(1, media.rows.size());
        assertEquals("Morning Bell", media.rows.get(0).getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals("content://media/internal/audio/media/1",
                String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)));

        list.performItemClick(null, 0, 0);
        assertFalse(ringtones.player.isPlaying());
    }

    @Test
    public void aFailedRingtoneDownloadIsToldAndCanBeTriedAgain() throws Exception {
        RingtoneFragment ringtones = pagerPage(intro(), R.id.viewPagerPackages, 0);
        ListView list = (ListView) ringtones.getView().findViewById(R.id.lvRingTone);
        list.performItemClick(null, 1, 0);
        idle();
        finishDownload(lastDownload(), false);
        assertEquals(context.getString(R.string.error_while_download), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ringtones.ringtones.get(1).getDownState());
        assertFalse(ringtones.downloading);
        assertFalse(new File(StoragePaths.ringDir + "2.mp3").exists());
    }
}
