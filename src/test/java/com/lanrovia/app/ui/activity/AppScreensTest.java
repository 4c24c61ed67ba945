/*
 * Exercises the store's browsing screens against the fake backend: a special's app list, a trend's
 * detail, a category listing, keyword search, and the app detail page with its like, share,
 * screenshot and download actions. Each test launches the main screen first, then opens the screen
 * under test with the intent extras it reads, and checks package-visible fields of the activity
 * directly. Downloads are observed through lastDownload(), which yields the index of the newest
 * download request, and through download(n). finishDownload() completes one, so the next queued
 * app can start.
 */
package com.lanrovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.server.fetch.TrendLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppScreensTest extends BackendTest {

    @Test
    public void aSpecialsAppsDownloadOneAtATime() throws Exception {
        launch();
        DiscoverSpecialDetailActivity special = open(DiscoverSpecialDetailActivity.class, new Intent()
                .putExtra("special_id", 1).putExtra("special_title", "Games of the week").putExtra("cover_image_url", "x"));
        // Special 1 lists three apps.
        assertEquals(3, special.appList.size());
        assertEquals("Games of the week", text(special, R.id.txtTitle));

        // Tapping two apps' buttons starts only the first. The second waits in pendingQueue and
        // starts as download 1 once the first finishes successfully.
        special.appAdapter.getView(0, null, special.listView).findViewById(R.id.buttonAction).performClick();
        special.appAdapter.getView(1, null, special.listView).findViewById(R.id.buttonAction).performClick();
        idle();
        assertEquals(0, lastDownload());
        assertEquals(1, special.pendingQueue.size());
        finishDownload(0, true);
        assertEquals(1, lastDownload());
        assertTrue(download(1).getUri().toString().endsWith("/puzzlegarden.apk"));
    }

    @Test
    public void aTrendsPageAndOneThatIsNotCached() {
        launch();
        // Loading the first page of 8 trends fills the cache that the detail screen reads, so
        // trend 201 shows its title and tag. Id 999 is not in that page, and the screen falls back
        // to the connection-error toast.
        new TrendLoader(context).getTrends(0, 8);
        DiscoverTrendDetailActivity trend = open(DiscoverTrendDetailActivity.class, new Intent().putExtra("trend_id", 201));
        assertEquals("Trend 2", text(trend, R.id.txtTrendTitle));
        assertEquals("Tag: News", text(trend, R.id.txtTag));

        open(DiscoverTrendDetailActivity.class, new Intent().putExtra("trend_id", 999));
        assertEquals(context.getString(R.string.cannot_connect_to_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategorysAppsPageOnAndDownload() {
        launch();
        DiscoverAppCategoryDetailActivity category = open(DiscoverAppCategoryDetailActivity.class,
                new Intent().putExtra("extra_category_id", 1).putExtra("extra_category_name", "Games"));
        assertEquals("Games", text(category, R.id.txtTitle));
        assertEquals(8, category.apps.size());
        // The arguments are first visible 2, visible 6 and total 8. Since 2 + 6 reaches the total,
        // the next page is requested, and it adds one app for 9.
        new DiscoverScrollListener(category).onScroll(category.listView, 2, 6, 8);
        idle();
        assertEquals(9, category.apps.size());

        category.adapter.getView(0, null, category.listView).findViewById(R.id.buttonAction).performClick();
        idle();
        // The requested URL ends with the first app's apk file name plus ".apk".
        assertTrue(download(lastDownload()).getUri().toString().endsWith(category.apps.get(0).getApp().getApkFile() + ".apk"));
    }

    @Test
    public void searchByKeywordPagesOnAndSaysWhenNothingIsFound() {
        launch();
        SearchAppActivity search = open(SearchAppActivity.class, new Intent());
        search.searchInput.setText("every day");
        search.findViewById(R.id.buttonSearch).performClick();
        idle();
        // The first page holds 10 results. A scroll with first 4 and 6 visible reaches 10 and
        // loads more.
        assertEquals(10, search.results.size());
        new SearchScrollListener(search).onScroll(search.resultList, 4, 6, 10);
        idle();
        assertTrue(search.results.size() > 10);

        // A query with no matches empties the results and shows the no-app status text.
        search.searchInput.setText("zzz");
        search.findViewById(R.id.buttonSearch).performClick();
        idle();
        assertEquals(0, search.results.size());
        assertEquals(context.getString(R.string.no_app_found), text(search, R.id.txtSearchStatus));

        // 2500 downloads rate between 1000 and 3000 ones: 4.5, in the list and on the detail page.
        search.searchInput.setText("word hunt");
        search.findViewById(R.id.buttonSearch).performClick();
        idle();
        assertEquals(4.5f, ((RatingBar) search.resultList.getChildAt(0).findViewById(R.id.ratingBar)).getRating(), 0f);
        // A click at position 0 opens the first result's detail, and next() returns the activity
        // that search started.
        search.resultList.performItemClick(null, 0, 0);
        AppDetailActivity detail = next(search);
        assertEquals("Word Hunt", text(detail, R.id.txtAppName));
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void anAppsDetailShowsItsFieldsAndLikesIt() {
        AppDetailActivity detail = starRacerDetail();
        assertEquals("Star Racer", text(detail, R.id.txtAppName));
        assertEquals("Version 1.0.0", text(detail, R.id.txtVersion));
        // Category and size are joined by a bar, with the size in MB.
        assertEquals("Games | 1.5MB", text(detail, R.id.txtSize));
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0f);

        // One Like raises the count to 1 and sends exactly one LIKE_APP request.
        click(detail, "Like");
        assertEquals("1", text(detail, R.id.txtLikeCount));
        assertEquals(1, backend.requests.stream().filter(r -> "LIKE_APP".equals(r.get("mode"))).count());
    }

    @Test
    public void anAppsScreenshotsOpenFullScreenAtTheOneTapped() {
        AppDetailActivity detail = starRacerDetail();
        LinearLayout screenshots = (LinearLayout) detail.findViewById(R.id.linearScreenshots);
        assertEquals(2, screenshots.getChildCount());
        // Tapping the second screenshot (index 1) opens the full-screen pager on page 1.
        screenshots.getChildAt(1).performClick();
        ScreenshotActivity full = next(detail);
        assertEquals(1, ((ViewPager) full.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void shareAnAppWithItsCharacterCount() {
        AppDetailActivity detail = starRacerDetail();
        click(detail, "Share");
        ShareAppActivity share = next(detail);
        String message = text(share, R.id.editShare);
        assertTrue(message.startsWith("Try Star Racer from LanroVia"));
        // The counter shows 180 minus the text length, so setting "Hi" (2 characters) leaves 178.
        assertEquals((180 - message.length()) + " characters left", text(share, R.id.txtCharacterCount));
        ((TextView) share.findViewById(R.id.editShare)).setText("Hi");
        assertEquals("178 characters left", text(share, R.id.txtCharacterCount));
    }

    @Test
    public void downloadAnAppFromItsDetail() {
        AppDetailActivity detail = starRacerDetail();
        click(detail, "Free download");
        idle();
        // The detail page's download button requests this app's own apk.
        assertTrue(download(lastDownload()).getUri().toString().endsWith("/starracer.apk"));
    }
}
