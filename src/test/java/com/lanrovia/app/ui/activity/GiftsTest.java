/*
 * Drives the gift screens against the backend that BackendTest provides. It covers listing a
 * category, showing one gift, exchanging it for credit, sharing it, and earning credit through
 * promoted apps. Tests fetch real gift records through GiftService and hand them to activities as
 * the "extra_gift" parcel. They then read the views, toasts, started intents and the backend's
 * user record. The exchange tests share one helper that signs in first, because each outcome is
 * checked against user 1's credit on the server.
 */
package com.lanrovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.fetch.GiftService;
import com.lanrovia.app.server.response.GiftResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class GiftsTest extends BackendTest {

    /**
     * Asks the service for the first 20 gifts of the category and keeps the one with this id.
     * get() throws NoSuchElementException when the id is not on that page, so the test fails
     * before any screen opens.
     */
    private GiftResponse gift(int category, int giftId) {
        List<GiftResponse> gifts = new GiftService().getGifts(0, 20, category);
        return gifts.stream().filter(g -> g.getGiftId() == giftId).findFirst().get();
    }

    /**
     * Walks from the gift page through its purchase button to the confirm screen, taps Confirm and
     * returns that screen so each test can read the outcome. The mask must be GONE before Confirm,
     * so a later VISIBLE check proves the confirm caused it.
     */
    private GiftExchangeConfirmActivity exchange(int category, int giftId) {
        launch();
        signIn();
        GiftActivity page = open(GiftActivity.class, new Intent().putExtra("extra_gift", gift(category, giftId)));
        page.findViewById(R.id.buttonPurchase).performClick();
        GiftExchangeConfirmActivity confirm = next(page);
        assertEquals(View.GONE, confirm.findViewById(R.id.frameMask).getVisibility());
        click(confirm, "Confirm");
        return confirm;
    }

    @Test
    public void aCategorysGiftsPageOnAndAnEmptyOneSaysSo() {
        launch();
        GiftListActivity list = open(GiftListActivity.class, new Intent()
                .putExtra("extra_gift_category", 2).putExtra("extra_gift_category_name", "Goods"));
        assertEquals("Goods", text(list, R.id.txtTitle));
        assertEquals(8, list.gifts.size());
        // First visible 2 plus 6 visible rows reaches the total of 8, so the listener treats the
        // list as scrolled to its end and fetches the next page, growing the list from 8 to 9.
        new GiftListScrollListener(list).onScroll(list.listView, 2, 6, 8);
        idle();
        assertEquals(9, list.gifts.size());

        // Category 3 yields no gifts, so the list shows the no_gift text in its error view instead
        // of rows.
        GiftListActivity empty = open(GiftListActivity.class, new Intent().putExtra("extra_gift_category", 3));
        assertEquals(context.getString(R.string.no_gift), text(empty, R.id.txtError));
    }

    @Test
    public void aGiftsPageShowsItsDetailsAndItsHtmlWithImages() {
        launch();
        GiftActivity page = open(GiftActivity.class, new Intent().putExtra("extra_gift", gift(1, 3)));
        assertEquals("20 yuan phone credit", text(page, R.id.txtGiftName));
        assertEquals("200", text(page, R.id.txtCredit));
        assertEquals("3", text(page, R.id.txtStock));
        assertEquals("Valid from 2014-01-01 to 2030-12-31", text(page, R.id.txtExpirationDate));
        Spanned description = (Spanned) ((TextView) page.findViewById(R.id.txtGiftDesc)).getText();
        assertTrue(description.toString().contains("Twenty yuan of phone credit."));
        // The description is HTML turned into a Spanned text; exactly one image span must come out
        // of it, with drawable bounds 40 wide once loaded.
        ImageSpan[] images = description.getSpans(0, description.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(40, images[0].getDrawable().getBounds().width());
    }

    @Test
    public void exchangeAGiftForCredit() {
        GiftExchangeConfirmActivity confirm = exchange(1, 1);
        // The user holds 120 credit before any exchange, as the insufficient-credit test shows
        // unchanged. After gift 1 both the session and the backend hold 20, so that exchange cost
        // 100.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.frameMask).getVisibility());
        assertEquals(Integer.valueOf(20), SessionManager.getInstance().getSession().getUser().getCredit());
        assertEquals(20, backend.user(1).get("credit").getAsInt());
        click(confirm, "Done");
        Intent log = shadowOf(confirm).getNextStartedActivity();
        // Done opens the credit log with a "page_id" extra of 1.
        assertEquals(MyCreditLogActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(1, log.getIntExtra("page_id", 0));
    }

    @Test
    public void tooLittleCreditOpensTheCharge() {
        // Gift 3 costs 200 against the user's 120. The exchange is refused with a toast, the
        // charge screen opens, and the backend's credit stays at 120.
        GiftExchangeConfirmActivity confirm = exchange(1, 3);
        assertEquals(context.getString(R.string.credit_insufficient), ShadowToast.getTextOfLatestToast());
        assertEquals(MyCreditChargeActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(120, backend.user(1).get("credit").getAsInt());
    }

    @Test
    public void anExpiredOrSoldOutGiftSaysSo() {
        // Gift 4 of category 1 and gift 2 of category 2 each fail with their own toast, and in
        // both cases the confirm screen finishes itself.
        GiftExchangeConfirmActivity expired = exchange(1, 4);
        assertEquals(context.getString(R.string.gift_expired), ShadowToast.getTextOfLatestToast());
        assertTrue(expired.isFinishing());
        GiftExchangeConfirmActivity soldOut = exchange(2, 2);
        assertEquals(context.getString(R.string.gift_not_exchangeable), ShadowToast.getTextOfLatestToast());
        assertTrue(soldOut.isFinishing());
    }

    @Test
    public void shareAGift() {
        launch();
        GiftActivity page = open(GiftActivity.class, new Intent().putExtra("extra_gift", gift(1, 1)));
        click(page, "Share");
        ShareGiftActivity share = next(page);
        // The share box is prefilled with a sentence naming the gift, and sharing sends that text
        // unchanged as EXTRA_TEXT of an ACTION_SEND intent.
        assertEquals("I got 10 yuan phone credit on LanroVia!", text(share, R.id.editShare));
        click(share, "Share");
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("I got 10 yuan phone credit on LanroVia!", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void earnCreditsWithThePromotedApps() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.btnTabInfo).performClick();
        idle();
        // The download frame lives in the fragment that the info tab puts into frameMain. It is
        // reached through the fragment manager after idle() lets that fragment's view exist.
        main.getSupportFragmentManager().findFragmentById(R.id.frameMain).getView().findViewById(R.id.frameActivityDownload).performClick();
        // The started intent is replayed into a controller rather than a plain activity, because
        // the test later drives this screen through stop and restart.
        ActivityController<CreditEarnActivity> screen = Robolectric.buildActivity(CreditEarnActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        CreditEarnActivity earn = screen.get();
        assertEquals(5, earn.apps.size());
        assertEquals("Install it: +5", ((TextView) earn.adapter.getView(0, null, earn.listView).findViewById(R.id.txtStep1)).getText().toString());
        // 2 + 3 reaches the total of 5, so the next page of promoted apps loads and the list grows
        // to 7.
        new CreditEarnScrollListener(earn).onScroll(earn.listView, 2, 3, 5);
        idle();
        assertEquals(7, earn.apps.size());

        // Tapping row 1 must flip that app's detail flag, whichever value it started with.
        boolean shown = earn.apps.get(1).isShowDetail();
        earn.listView.performItemClick(null, 1, 0);
        assertFalse(shown == earn.apps.get(1).isShowDetail());
        earn.adapter.getView(0, null, earn.listView).findViewById(R.id.buttonAction).performClick();
        idle();
        // The action button of row 0 queued a download whose URI ends with the app's package file.
        assertTrue(download(lastDownload()).getUri().toString().endsWith("/starracer.apk"));

        // The installer's screen stops this one; the install it finishes is still seen.
        finishDownload(lastDownload(), true);
        screen.pause().stop();
        hostInstalls("com.example.starracer", "1.0.0");
        // While the screen is stopped, the cached record of app 101 already reads installed (1);
        // after restart the row's button carries the open label.
        assertEquals(1, cached(101).isInstalled());
        screen.restart().start().resume();
        idle();
        assertEquals(context.getString(R.string.open), ((TextView) earn.adapter.getView(0, null, earn.listView).findViewById(R.id.buttonAction)).getText().toString());
    }
}
