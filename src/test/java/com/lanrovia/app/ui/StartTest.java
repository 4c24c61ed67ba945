/*
 * Covers start-up from the splash screen: login against the test backend, the preferences it
 * writes, choosing a SIM when the device has two, retrying while the server is down, and quitting
 * when the storage folder cannot be made. secondSim() adds a second subscription on top of the one
 * oneSim() sets up, so the splash sees two active SIMs. startSplash() runs the splash lifecycle
 * and drains the main looper, and only then do the tests look at dialogs, preferences or the next
 * started activity. The app's login state and SIM choice are read back through prefs().
 */
package com.lanrovia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.activity.SplashActivity;
import com.lanrovia.app.ui.fragment.TodayRecommendFragment;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.util.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class StartTest extends BackendTest {

    /**
     * Opens the same private preferences file the app uses, so tests can seed a saved choice or
     * check what start-up stored.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
    }

    /**
     * Subscription 2 gets its own subscriber id, device id and phone number. The manager returned
     * by oneSim() maps id 2 to it, and both 1 and 2 are registered as active subscriptions.
     */
    private void secondSim() {
        TelephonyManager second = Shadow.newInstanceOf(TelephonyManager.class);
        shadowOf(second).setSubscriberId("460009999999999");
        shadowOf(second).setDeviceId("860000000000002");
        shadowOf(second).setLine1Number("13800000002");
        shadowOf(oneSim()).setTelephonyManagerForSubscriptionId(2, second);
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
    }

    /**
     * setup() takes the activity through create, start and resume. idle() then lets posted work,
     * such as the login request and the dialog, finish.
     */
    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    @Test
    public void launchingTheAppLogsInAndShowsTheHomeTab() {
        MainActivity main = launch();

        // A default launch logs in as the backend's user, sends the app version with the login
        // request, stores the version and subscriber id in preferences, and selects the home tab.
        assertEquals("Alice", SessionManager.getInstance().getSession().getUser().getUserName());
        assertEquals("3.0.0", backend.lastRequest("/mb/lanrovia/index.php").get("version"));
        assertEquals("3.0.0", prefs().getString("lanrovia_version", null));
        assertEquals("460001234567890", prefs().getString("imsi", null));
        assertTrue(ServerConfig.getInstance().productionMode);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameMain) instanceof TodayRecommendFragment);
        assertTrue(((ToggleButton) main.findViewById(R.id.btnTabLanrovia)).isChecked());
    }

    @Test
    public void theStartScreenShowsTheVersion() {
        // With the server down the screen stays on the splash, and the version label is still
        // filled in.
        backend.setDown(true);
        SplashActivity splash = startSplash();
        assertEquals("Version 3.0.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void twoNewSimsAskWhichOneToUseAndLogInWithIt() {
        secondSim();
        SplashActivity splash = startSplash();

        // With two SIMs and no saved subscriber ids, the splash asks which one to use.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Item 1 is the second SIM, saved as subscription id 2. Its subscriber id then goes into
        // the preferences and into the logged-in user.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2, prefs().getInt("selected_sim_id", 0));
        assertEquals("460009999999999", prefs().getString("imsi", null));
        assertEquals("460009999999999", SessionManager.getInstance().getSession().getUser().getImsi());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void okLogsInWithTheSimTheDialogShowsChecked() {
        secondSim();
        // A saved choice of 2 does not carry over to the dialog. The checked row is 0, and OK with
        // that row stores 1 and logs in with the first SIM's subscriber id.
        prefs().edit().putInt("selected_sim_id", 2).commit();
        startSplash();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, prefs().getInt("selected_sim_id", 0));
        assertEquals("460001234567890", SessionManager.getInstance().getSession().getUser().getImsi());
    }

    @Test
    public void twoKnownSimsUseTheSavedChoice() {
        secondSim();
        // Both stored subscriber ids match the current SIMs, so the saved choice 2 is used without
        // a dialog, and that SIM's number reaches the session user.
        prefs().edit().putString("imsi1", "460001234567890").putString("imsi2", "460009999999999")
                .putInt("selected_sim_id", 2).commit();
        startSplash();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("460009999999999", backend.lastRequest("/mb/lanrovia/index.php").get("imsi"));
        assertEquals("13800000002", SessionManager.getInstance().getSession().getUser().getPhone());
    }

    @Test
    public void anUnreachableServerIsTriedAgainThenTheMainScreenOpensWithANotice() {
        oneSim();
        backend.setDown(true);
        SplashActivity splash = startSplash();
        // While the server is down, nothing is started right away. The next screen opens only
        // after the looper clock is advanced.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Five seconds of looper time let the retries run out. Afterwards there is no session, a
        // toast reports the failed connection, and the main screen opens anyway.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(SessionManager.getInstance());
        assertEquals(context.getString(R.string.cannot_connect_to_server), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerBackOnARetryTakesItsRunModeAndTheDiscoverTabLoads() {
        oneSim();
        backend.setDown(true);
        SplashActivity splash = startSplash();
        // The server comes back before one second of looper time passes, so a retry succeeds and
        // the production flag is set from its response.
        backend.setDown(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ServerConfig.getInstance().productionMode);
        MainActivity main = next(splash);
        main.findViewById(R.id.btnTabSelectApp).performClick();
        idle();
        Fragment discover = main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
        discover.getView().findViewById(R.id.txtTrend).performClick();
        idle();
        // Tapping the trend label shows the third pager page (index 2). Subtracting header and
        // footer views leaves only data rows, and 8 are expected.
        ListView trends = (ListView) ((Fragment) pagerPage(discover, R.id.viewPager, 2)).getView().findViewById(R.id.listView);
        assertEquals(8, trends.getCount() - trends.getHeaderViewsCount() - trends.getFooterViewsCount());
    }

    @Test
    public void aStorageFolderThatCannotBeMadeClosesTheApp() throws Exception {
        // downloadDir is a static field shared by all tests. Its old value is saved here and
        // restored in finally, even when an assertion fails.
        String downloadDir = StoragePaths.downloadDir;
        File notAFolder = File.createTempFile("storage", ".txt");
        // Putting the folder under a plain file means the directory can never be created.
        StoragePaths.downloadDir = notAFolder.getPath() + "/download/";
        try {
            oneSim();
            // Counting requests before start-up proves the app quits without contacting the
            // backend.
            int requests = backend.requests.size();
            SplashActivity splash = startSplash();
            assertEquals(context.getString(R.string.no_external_storage), ShadowToast.getTextOfLatestToast());
            assertTrue(splash.isFinishing());
            assertEquals(requests, backend.requests.size());
        } finally {
            StoragePaths.downloadDir = downloadDir;
        }
    }
}
