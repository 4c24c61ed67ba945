/*
 * Tests the screens that find the router's Wi-Fi, join it, and then get timed internet access. The
 * shadow WifiManager fakes the scan results, and broadcasts fake the supplicant state. scanFinds
 * returns a search screen that has already gone through stop and restart, so scan handling is
 * checked after that cycle. The internet tests start through launchOnRouter and drive
 * CountDownThread's shared instance.
 */
package com.lanrovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.service.thread.CountDownThread;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RouterScreensTest extends BackendTest {

    private WifiManager wifi() {
        return context.getSystemService(WifiManager.class);
    }

    /** The host's radio finishes a scan that found these networks, after the screen went off and on. */
    private MySearchWifiActivity scanFinds(String... ssids) {
        // The screen goes off and on again while it searches.
        MySearchWifiActivity search = Robolectric.buildActivity(MySearchWifiActivity.class).setup().pause().stop()
                .restart().start().resume().get();
        List<ScanResult> results = Arrays.stream(ssids).map(ssid -> {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            return result;
        }).collect(Collectors.toList());
        // The results are set before the broadcast so the screen finds them when it handles
        // SCAN_RESULTS_AVAILABLE_ACTION.
        shadowOf(wifi()).setScanResults(results);
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        return search;
    }

    @Test
    public void findAndJoinTheRoutersWifi() {
        MySearchWifiActivity search = scanFinds("HomeNet", "LanroVia-Shop", "Cafe");
        // Of the three networks only the router's own name is kept. It is also added to the
        // configured networks with its SSID in double quotes, the form WifiConfiguration uses.
        assertEquals(List.of("LanroVia-Shop"), search.wifiList);
        assertEquals(context.getString(R.string.wifi_found), ((TextView) search.findViewById(R.id.txtWifiState)).getText().toString());
        List<WifiConfiguration> configured = wifi().getConfiguredNetworks();
        assertEquals("\"LanroVia-Shop\"", configured.get(0).SSID);

        search.findViewById(R.id.buttonConnect).performClick();
        // Connect enables exactly the network id configured for that SSID, and a COMPLETED
        // supplicant state then takes the screen on to WifiRefreshActivity.
        assertEquals(configured.get(0).networkId, shadowOf(wifi()).getLastEnabledNetwork().first.intValue());
        context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.COMPLETED));
        idle();
        assertEquals(WifiRefreshActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noRouterWifiFoundSaysSo() {
        scanFinds("HomeNet");
        assertEquals(context.getString(R.string.wifi_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getInternetAccessAndWatchTheTimeLeft() throws Exception {
        launchOnRouter();
        MyGetInternetActivity internet = Robolectric.buildActivity(MyGetInternetActivity.class).setup().get();
        click(internet, "Connect");
        // Connect starts the countdown and shows the connected label. After two seconds of looper
        // time, the remaining-time text reads 59 minutes and some seconds.
        assertTrue(CountDownThread.getInstance().isRunning());
        assertEquals(View.VISIBLE, internet.findViewById(R.id.textViewConnected).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(((TextView) internet.findViewById(R.id.textViewTime)).getText().toString().startsWith("Time left 59:"));
        // The countdown this test started is interrupted so it is not left running into later
        // tests.
        CountDownThread.getInstance().interrupt();
    }

    @Test
    public void aRefusedConnectionSaysSo() throws Exception {
        launchOnRouter();
        // The backend is down before the screen is built, so the connect request fails and the
        // cannot-connect toast shows.
        backend.setDown(true);
        MyGetInternetActivity internet = Robolectric.buildActivity(MyGetInternetActivity.class).setup().get();
        click(internet, "Connect");
        assertEquals(context.getString(R.string.cannot_connect_to_server), ShadowToast.getTextOfLatestToast());
    }
}
