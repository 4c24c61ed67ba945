package com.lanrovia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ToggleButton;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.activity.SplashActivity;
import com.lanrovia.app.ui.fragment.TodayRecommendFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class StartTest extends BackendTest {

    @Before
    public void oneSim() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setLine1Number("13800000001");
    }

    @Test
    public void launchingTheAppLogsInAndShowsTheHomeTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(SessionManager.getInstance());
        assertEquals("Alice", SessionManager.getInstance().getSession().getUser().getUserName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameMain) instanceof TodayRecommendFragment);
        assertTrue(((ToggleButton) main.findViewById(R.id.btnTabLanrovia)).isChecked());
    }
}
