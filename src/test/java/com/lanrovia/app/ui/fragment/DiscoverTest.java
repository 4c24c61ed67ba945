/*
 * Exercises the home recommendations and the discover strip with its six tab pages: specials, gift
 * mall, trends, recommended apps, the rank list and categories. discover() launches the app,
 * switches to the discover tab and stores the activity in main. page() then taps one strip entry
 * and returns that tab's fragment. Lists are paged through their scroll listeners, banners are
 * advanced by idling the main looper, and downloads are driven through the entries that download()
 * and lastDownload() expose.
 */
package com.lanrovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.cache.AdsLogDao;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.ui.activity.AppDetailActivity;
import com.lanrovia.app.ui.activity.DiscoverAppCategoryDetailActivity;
import com.lanrovia.app.ui.activity.DiscoverSpecialActionActivity;
import com.lanrovia.app.ui.activity.DiscoverSpecialDetailActivity;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.activity.SearchAppActivity;
import com.lanrovia.app.ui.dialog.DownloadProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DiscoverTest extends BackendTest {

    /**
     * Set by discover() or directly by a test; opened() and the started-intent checks read from
     * it, so it must be set first.
     */
    private MainActivity main;

    private DiscoverFragment discover() {
        main = launch();
        main.findViewById(R.id.btnTabSelectApp).performClick();
        idle();
        return (DiscoverFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
    }

    /**
     * The cast is unchecked: the caller's declared type must match the fragment at that tab index,
     * or a ClassCastException follows at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <T> T page(int tab) {
        DiscoverFragment discover = discover();
        // Tab indices follow this array: 0 specials, 1 gift mall, 2 trend, 3 recommend, 4 top, 5
        // categories.
        int[] tabs = {R.id.txtSpecial, R.id.txtGiftMall, R.id.txtTrend, R.id.txtRecommend, R.id.txtTop, R.id.txtAppCategory};
        discover.getView().findViewById(tabs[tab]).performClick();
        idle();
        return (T) discover.tabFragments[tab];
    }

    private String opened() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void todaysRecommendationsShowWithTheirDotsAndOpenTheAppLoggingTheTap() throws Exception {
        main = launch();
        TodayRecommendFragment home = (TodayRecommendFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        // The home pager's adapter counts 2 + 3 pages while the indicator row holds 3 dots.
        assertEquals(2 + 3, home.adapter.getCount());
        assertEquals(3, home.indicators.size());

        TodayRecommendItemFragment page = pagerPage(home, R.id.autoScrollViewPager, 1);
        page.getView().findViewById(R.id.imgTodayRecommendItem).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("app_id", 0));
        // The ads log row is read after a fixed 300 ms sleep rather than an idle(), so the tap's
        // log write must be done within that time.
        Thread.sleep(300);
        DatabaseSession session = new DatabaseSession(context);
        assertEquals("TR", new AdsLogDao(session.getReadable()).getAll().get(0).getAdsTypeCd());
        session.closeAll();
    }

    @Test
    public void theDiscoverStripSwitchesPagesAndOpensTheSearch() {
        DiscoverFragment discover = discover();
        discover.getView().findViewById(R.id.txtTrend).performClick();
        idle();
        assertEquals(2, discover.viewPager.getCurrentItem());
        assertEquals(context.getResources().getColor(R.color.main_menu_text_active),
                ((TextView) discover.getView().findViewById(R.id.txtTrend)).getCurrentTextColor());
        discover.getView().findViewById(R.id.relativeSearch).performClick();
        assertEquals(SearchAppActivity.class.getName(), opened());
    }

    @Test
    public void specialsPageOnAndOpenTheirAppsOrTheirPage() {
        SpecialFragment specials = page(0);
        assertEquals(6, specials.specials.size());
        assertEquals(2, specials.topList.size());
        // Three seconds of looper time move the top banner to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, specials.bannerPager.getCurrentItem());
        // 2 + 6 reaches the total of 8, so the next page is fetched and the specials grow from 6
        // to 8.
        new SpecialScrollListener(specials).onScroll(specials.gridView, 2, 6, 8);
        idle();
        assertEquals(8, specials.specials.size());

        // Grid item 2 opens the detail of special 1. Item 3 opens DiscoverSpecialActionActivity
        // with that special's page URL.
        specials.gridView.performItemClick(null, 2, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverSpecialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("special_id", 0));
        specials.gridView.performItemClick(null, 3, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverSpecialActionActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10/special/2.html", web.getStringExtra("extra_url"));
    }

    @Test
    public void trendsPageOnAndOpenTheirDetail() {
        TrendFragment trends = page(2);
        assertEquals(8, trends.trends.size());
        assertEquals(2, trends.topTrends.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, trends.bannerPager.getCurrentItem());
        // 4 + 6 reaches the total of 10, so the next page is fetched and the trends grow from 8 to
        // 10.
        new TrendScrollListener(trends).onScroll(trends.listView, 4, 6, 10);
        idle();
        assertEquals(10, trends.trends.size());

        trends.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // List position 1 opens the detail of trend 200.
        assertEquals(200, detail.getIntExtra("trend_id", 0));
    }

    @Test
    public void recommendedAppsInstallAllStartsTheirDownloads() {
        DiscoverRecommendFragment recommend = page(3);
        assertEquals(2, recommend.gridView.getAdapter().getCount());
        recommend.getView().findViewById(R.id.buttonInstallAll).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
        // Install All shows a DownloadProgressDialog and queues the download of the recommended
        // app's package.
        assertEquals("http://203.0.113.10/files/apk/quicknotes.apk", download(lastDownload()).getUri().toString());
    }

    @Test
    public void installAllOfAppsAlreadyInstalledCanBeCancelled() {
        // With both packages already on the host, Install All queues nothing, and cancelling the
        // dialog closes it with the download manager still holding no requests.
        hostInstalls("com.example.quicknotes", "1.2.0");
        hostInstalls("com.example.starracer", "1.0.0");
        DiscoverRecommendFragment recommend = page(3);
        recommend.getView().findViewById(R.id.buttonInstallAll).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.cancel();
        idle();
        assertFalse(progress.isShowing());
        assertEquals(0, shadowOf(context.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void theRankListIsNumberedByDownloadsAndShowsARowsDownloadProgress() throws Exception {
        AppRankFragment rank = page(4);
        assertEquals(8, rank.apps.size());
        assertEquals("Pocket Torch", rank.apps.get(0).getApp().getAppName());
        // Rows are ranked by downloads, and each row's name text starts with its rank, from 1.
        assertTrue(((TextView) rank.rankAdapter.getView(0, null, rank.listView).findViewById(R.id.txtName)).getText().toString().startsWith("1"));
        // 4 + 4 reaches the total of 8, so the next page arrives and the list reaches 14.
        new AppRankScrollListener(rank).onScroll(rank.listView, 4, 4, 8);
        idle();
        assertEquals(14, rank.apps.size());

        rank.rankAdapter.getView(1, null, rank.listView).findViewById(R.id.buttonAction).performClick();
        idle();
        long id = lastDownload();
        // The queued download is made to report 50 of 100 bytes; after settle() the row's percent
        // text shows 50%.
        download(id).setStatus(DownloadManager.STATUS_RUNNING);
        download(id).setBytesSoFar(50);
        download(id).setTotalSize(100);
        settle();
        assertEquals("50%", ((TextView) rank.rankAdapter.getView(1, null, rank.listView).findViewById(R.id.txtPercent)).getText().toString());
        download(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    @Test
    public void categoriesShowThreeToARowAndOpenTheirApps() {
        AppCategoryFragment categories = page(5);
        assertEquals(2, categories.categories.size());
        // Categories fill three to a row, so 2 categories make one adapter row. That row's first
        // cell opens category 1, passing its name along.
        assertEquals(1, categories.listView.getAdapter().getCount());
        categories.listView.getAdapter().getView(0, null, categories.listView).findViewById(R.id.frameCategory1).performClick();
        Intent apps = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverAppCategoryDetailActivity.class.getName(), apps.getComponent().getClassName());
        assertEquals(1, apps.getIntExtra("extra_category_id", 0));
        assertNotNull(apps.getStringExtra("extra_category_name"));
    }
}
