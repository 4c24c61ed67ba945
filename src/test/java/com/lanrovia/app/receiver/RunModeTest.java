/*
 * Tests how the app reacts to a connectivity broadcast. On the router's Wi-Fi it enters test mode
 * and fetches the router's MAC as its token, or restarts through the start screen when none of its
 * screens is on top. On any other Wi-Fi it returns to production mode and renews a token the
 * server rejects. With no reachable server it stays in neither mode.
 */
package com.lanrovia.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.task.TokenCheckThread;
import com.lanrovia.app.ui.activity.SplashActivity;
import com.lanrovia.app.util.ServerConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class RunModeTest extends BackendTest {

    private void networkChanged() {
        // Sends CONNECTIVITY_ACTION to the app's receiver, then runs the main-thread work that the
        // receiver posts.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void theRoutersWifiSwitchesToTheRouterAndFetchesItsMac() throws Exception {
        wifi("\"LanroVia-Shop\"");
        topActivity(context.getPackageName());
        networkChanged();

        assertTrue(ServerConfig.getInstance().testMode);
        assertTrue(ServerConfig.getInstance().apkDownloadUrl.startsWith("http://192.168.8.8:8080/"));
        // The token is set from a thread of the app's, so it is polled for.
        waitFor(() -> "00:11:22:33:44:55".equals(ServerConfig.getInstance().token));
    }

    @Test
    public void theRoutersWifiRestartsTheAppWhenItIsNotOnTop() {
        wifi("\"LanroVia-Shop\"");
        // With no screen of its own open, the host lists no task of the app's.
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
        networkChanged();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        // A task list with another package on top is treated the same as an empty one, and the app
        // restarts through the start screen again.
        topActivity("com.example.other");
        networkChanged();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anotherNetworkGoesBackToProductionAndRenewsAFailedToken() throws Exception {
        ServerConfig.getInstance().useTestServers();
        ServerConfig.getInstance().testMode = true;
        // The test logs in on the test servers first, so the switch to another network starts from
        // test mode with a session.
        logIn();
        // The stub rejects this token, so the check fails and a new login has to follow.
        SessionManager.getInstance().getSession().setToken("expired");
        wifi("\"HomeNet\"");
        networkChanged();

        assertFalse(ServerConfig.getInstance().testMode);
        assertTrue(ServerConfig.getInstance().apkDownloadUrl.startsWith("http://203.0.113.10/"));
        assertTrue(ServerConfig.getInstance().productionMode);
        // Waits until the token has changed and the check thread has ended, so every request read
        // below has been recorded.
        waitFor(() -> !"expired".equals(SessionManager.getInstance().getSession().getToken()) && !TokenCheckThread.isRunning());
        assertTrue(backend.requests.stream().anyMatch(r -> "CHECK_TOKEN".equals(r.get("mode")) && "expired".equals(r.get("token"))));
        assertEquals("LOGIN", backend.lastRequest("/mb/lanrovia/index.php").get("mode"));
    }

    @Test
    public void anUnreachableServerLeavesProductionModeOff() {
        // With the stub down, the production check fails, so neither flag is set.
        backend.setDown(true);
        wifi("\"HomeNet\"");
        networkChanged();
        assertFalse(ServerConfig.getInstance().productionMode);
        assertFalse(ServerConfig.getInstance().testMode);
    }
}
