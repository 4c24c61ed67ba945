/*
 * Runs the app's start once on Robolectric with native graphics, to look at the main screen
 * outside the normal test run. It starts the backend stub, grants phone-state permission and sets
 * the SIM ids the login uses. It then builds the start screen, builds the main screen from the
 * intent the start screen started, and lets two seconds of main-thread time pass. Finally it lays
 * the window out at 480 by 800 pixels, prints every visible text and saves a drawn picture, and it
 * stops the stub in finally even when a step fails.
 */
package com.lanrovia.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.activity.SplashActivity;
import com.lanrovia.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, on Robolectric, against the backend stand-in: the launcher
 * activity logs the device in and opens the main screen, whose texts are printed and whose picture
 * is written to target/main-screen.png. Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            // AsyncTasks run on the calling thread, so the start screen's login finishes within
            // setup and the idle that follows.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
            shadowOf(telephony).setSubscriberId("460001234567890");
            shadowOf(telephony).setDeviceId("860000000000001");
            shadowOf(telephony).setLine1Number("13800000001");

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Intent main = shadowOf(splash).getNextStartedActivity();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // idleFor moves the main looper's clock on by two seconds and runs whatever was posted
            // with a delay up to then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            View screen = activity.getWindow().getDecorView();
            // Exact measure specs force the window to 480 by 800 whatever its layout asks for,
            // matching the bitmap it is drawn into.
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 800);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect on the file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/main-screen.png");
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        // An invisible view ends the walk for its whole subtree, so its children are never printed
        // even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are printed as well, while
        // empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
