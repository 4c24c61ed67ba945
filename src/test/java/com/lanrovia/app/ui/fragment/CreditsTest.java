/*
 * Covers the credit side of the app: the home gift carousel, the gift mall, buying credit through
 * a payment web page, and the credit history. Tests sign in where the backend ties results to user
 * 1 and reach fragments through each activity's fragment manager. They check outcomes on the
 * backend's user and charge records as well as in toasts and dialogs. In the charge flow, the
 * items fragment and the payment web fragment take turns in the same container: confirm swaps in
 * the payment page, and a page error swaps the items back.
 */
package com.lanrovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.ui.activity.GiftActivity;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.activity.MyCreditChargeActivity;
import com.lanrovia.app.ui.activity.MyCreditLogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class CreditsTest extends BackendTest {

    @Test
    public void thePurchasableGiftsInTheHomeCarouselOpenUnlessSoldOut() {
        MainActivity main = launch();
        TodayRecommendFragment home = (TodayRecommendFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        // Page 0 of the home carousel is the gift list, holding 12 gifts.
        GiftFragment gifts = pagerPage(home, R.id.autoScrollViewPager, 0);
        assertEquals(12, gifts.gifts.size());

        // Row 1 is a gift that cannot be exchanged, so tapping it only toasts. Row 0 opens the
        // gift page with the gift itself as the "extra_gift" parcel.
        gifts.listView.performItemClick(null, 1, 0);
        assertEquals(context.getString(R.string.cannot_exchange), ShadowToast.getTextOfLatestToast());
        gifts.listView.performItemClick(null, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10 yuan phone credit", page.<com.lanrovia.app.server.response.GiftResponse>getParcelableExtra("extra_gift").getName());
    }

    @Test
    public void theGiftMallShowsCategoriesUnderTheRecommendedGifts() {
        MainActivity main = launch();
        main.findViewById(R.id.btnTabSelectApp).performClick();
        idle();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        discover.getView().findViewById(R.id.txtGiftMall).performClick();
        idle();
        // The gift mall is index 1 of the discover fragment's tab fragments, matching the strip's
        // txtGiftMall entry.
        GiftMallFragment mall = (GiftMallFragment) discover.tabFragments[1];
        assertEquals(3, mall.giftCategories.size());
        assertEquals(2, mall.recommendUrls.size());
        assertEquals(2, mall.headerAdapter.getRealCount());
        // The grid item at position 3 opens the gift list of category 2.
        mall.gridView.performItemClick(null, 3, 0);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(2, list.getIntExtra("extra_gift_category", 0));
    }

    private CreditChargeFragment chargeScreen(MyCreditChargeActivity charge) {
        return (CreditChargeFragment) charge.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void chargeCreditsThroughThePaymentPage() {
        launch();
        signIn();
        MyCreditChargeActivity charge = Robolectric.buildActivity(MyCreditChargeActivity.class).setup().get();
        idle();
        CreditChargeFragment items = chargeScreen(charge);
        // Choosing position 1 picks the second of the two charge items, which the payment URL
        // carries as item_id=2.
        assertEquals(2, items.chargeItems.size());
        ((ListView) items.getView().findViewById(R.id.listViewChargeItem)).performItemClick(null, 1, 0);
        items.getView().findViewById(R.id.buttonConfirm).performClick();
        idle();

        PaymentWebFragment payment = (PaymentWebFragment) charge.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        String url = shadowOf(payment.webView).getLastLoadedUrl();
        assertTrue(url.startsWith("http://203.0.113.10/mb/lanrovia/payment/yeepay/toMobilepay.php?"));
        // The URL also names the signed-in user 1 and carries a token.
        assertTrue(url.contains("item_id=2") && url.contains("user_id=1") && url.contains("token="));
        // The browser opens the payment page, which answers unpaid until the test pays.
        assertTrue(HttpClient.get(url, null).contains("Unpaid"));
        // Until markPaid the backend holds the charge as unpaid. When the success page is then fed
        // to the web client, the success dialog shows and credit reaches 620: 500 above the 120
        // the user starts with.
        assertEquals("no", backend.charges.get(0).get("paid"));
        backend.markPaid(0);
        payment.webClient.shouldOverrideUrlLoading(payment.webView, "http://203.0.113.10/mb/lanrovia/payment/yeepay/success.html");
        assertEquals(context.getString(R.string.charge_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessageMain)).getText().toString());
        assertEquals(620, backend.user(1).get("credit").getAsInt());
    }

    @Test
    public void aPaymentPageErrorReturnsToTheItems() {
        launch();
        signIn();
        MyCreditChargeActivity charge = Robolectric.buildActivity(MyCreditChargeActivity.class).setup().get();
        idle();
        chargeScreen(charge).getView().findViewById(R.id.buttonConfirm).performClick();
        idle();
        PaymentWebFragment payment = (PaymentWebFragment) charge.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // A load error in the payment page toasts a text beginning with the network error string
        // and puts the items fragment back in the container.
        payment.webClient.onReceivedError(payment.webView, -2, "offline", "http://203.0.113.10/");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.network_error)));
        assertTrue(charge.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof CreditChargeFragment);
    }

    @Test
    public void theCreditHistoryShowsTransactionsAndPurchasedGifts() {
        launch();
        signIn();
        Map<String, String> exchange = new HashMap<>();
        exchange.put("mode", "EXCHANGE_GIFT");
        exchange.put("user_id", "1");
        exchange.put("gift_id", "1");
        // The exchange is sent straight to the API as user 1, so the history has a gift purchase
        // to show.
        HttpClient.request("http://203.0.113.10/mb/api/index.php", exchange);

        MyCreditLogActivity log = Robolectric.buildActivity(MyCreditLogActivity.class).setup().get();
        idle();
        ViewPager pager = (ViewPager) log.findViewById(R.id.viewPager);
        TransactionLogFragment transactions = (TransactionLogFragment) pager.getAdapter().instantiateItem(pager, 0);
        // Three transactions are listed, and the first is the gift just exchanged.
        assertEquals(3, transactions.transactions.size());
        assertEquals("10 yuan phone credit", transactions.transactions.get(0).getTransName());

        log.findViewById(R.id.txtGift).performClick();
        idle();
        // The gift tab moves the pager to page 1. Its one purchased gift opens a gift page whose
        // purchase button reads purchased and is disabled.
        assertEquals(1, pager.getCurrentItem());
        GiftLogFragment gifts = (GiftLogFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(1, gifts.gifts.size());
        gifts.listView.performItemClick(null, 0, 0);
        GiftActivity page = Robolectric.buildActivity(GiftActivity.class, shadowOf(log).getNextStartedActivity()).setup().get();
        assertEquals(context.getString(R.string.purchased), ((TextView) page.findViewById(R.id.buttonPurchase)).getText().toString());
        assertFalse(page.findViewById(R.id.buttonPurchase).isEnabled());
    }
}
