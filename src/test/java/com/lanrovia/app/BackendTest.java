/*
 * Base class for Robolectric tests that drive the real app against a backend stub started once per
 * test class. Each test starts from a reset ServerConfig, a reset stub and empty app folders, with
 * AsyncTasks run inline and phone-state permission granted. Helpers stage the host (SIM, Wi-Fi,
 * task list, download manager, package manager), open screens by following the intents a screen
 * starts, and tap buttons by their text. Work on the app's own threads is awaited by polling.
 * After each test, unfinished downloads are ended so that their monitor threads stop before the
 * next test.
 */
package com.lanrovia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.fetch.MarketService;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.LoginResponse;
import com.lanrovia.app.ui.activity.AppDetailActivity;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.activity.SplashActivity;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.util.StoragePaths;
import com.lanrovia.stub.BackendStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.Map;

/**
 * Tests against the backend stand-in, which listens on the proxy port that the pom gives every
 * test JVM. Each test starts in neither run mode and with no session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static BackendStub backend;
    protected Context context;
    protected ActivityController<MainActivity> mainScreen;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetModes() {
        context = RuntimeEnvironment.getApplication();
        // Both the mode flags and the initialized mark are cleared, so whatever sets up
        // ServerConfig does so again in this test.
        ServerConfig.getInstance().reset();
        ServerConfig.getInstance().initialized = false;
        // Clears what the stub recorded or changed during an earlier test.
        backend.reset();
        // A fresh device: nothing left in the app's folders by an earlier test.
        deleteTree(new File(StoragePaths.downloadDir).getParentFile());
        // The app's own AsyncTasks run at once, on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without this grant, SimInfo's reads throw SecurityException and the SIM ids stay null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        // The parent of the download folder is the app folder itself, so the ring and temp folders
        // are emptied too.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Downloads a test left running end, so that no monitor thread outlives its test. */
    @After
    public void endDownloads() throws InterruptedException {
        ShadowDownloadManager downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        // Request ids run from 0 up to the count less one, the same numbering lastDownload relies
        // on.
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            if (download(id).getStatus() == DownloadManager.STATUS_PENDING || download(id).getStatus() == DownloadManager.STATUS_RUNNING) {
                // A request that is marked successful gives a monitor polling its status an end to
                // see, so the monitor can stop.
                download(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
        }
        waitForMonitorsToEnd();
    }

    /** Waits for every download monitor thread of the app's to end. */
    protected static void waitForMonitorsToEnd() throws InterruptedException {
        // This matches any live thread whose class name ends in "Monitor". If one is still alive
        // after waitFor's limit of about five seconds, the test fails.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.isAlive() && thread.getClass().getName().endsWith("Monitor")));
    }

    /** A phone with one SIM: the catalogue's first user's. */
    protected TelephonyManager oneSim() {
        // The values go into the shadow TelephonyManager that the app reads at launch, and logIn
        // sends the same three values.
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setLine1Number("13800000001");
        return telephony;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The catalogue's user signs in with phone and password, as the login screen does. */
    protected void signIn() {
        Map<String, String> params = new HashMap<>();
        params.put("mode", "LOGIN_SECURE");
        // The token and user id come from the session already present, so launch or logIn must run
        // first.
        params.put("token", SessionManager.getInstance().getSession().getToken());
        params.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));
        params.put("phone", "13800000001");
        params.put("password", "secret1");
        // The JSON reply is parsed into a LoginResponse and stored through SessionManager.login,
        // as the app stores its own answer.
        SessionManager.login(context, new Gson().fromJson(
                HttpClient.post("http://203.0.113.10/api/index.php", params), LoginResponse.class));
    }

    /** Opens the screen that this one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The activity class is taken from the intent's component name, and the same intent is
            // passed on so the new screen sees its extras. setup runs create, start and resume.
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A component that names an unknown class fails the test, rather than every caller
            // having to declare the exception.
            throw new AssertionError(e);
        }
    }

    /** Opens a screen with these extras, as the screen that starts it does. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component in the given intent, so callers only need to supply
        // extras.
        T activity = Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
        idle();
        return activity;
    }

    /** After a launch, the detail page of Star Racer (app 101), cached as the Games category lists it. */
    protected AppDetailActivity starRacerDetail() {
        launch();
        // Runs after launch so the sync has a session and a server config. The detail screen is
        // then opened with only the app_id extra and finds the app in what this sync cached.
        new MarketService(context).syncMarketApps(0, 12, 1);
        return open(AppDetailActivity.class, new Intent().putExtra("app_id", 101));
    }

    /** The page at this position of a pager whose FragmentPagerAdapter lives in the host's child fragments. */
    @SuppressWarnings("unchecked")
    protected static <T> T pagerPage(Fragment host, int pagerId, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager view id, a colon
        // and the position. A page that has not been created yet gives null.
        return (T) host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button that shows this text. */
    protected static void click(Activity activity, String text) {
        // The search starts at the decor view, so a button anywhere in the window is found, and
        // only an exact, whole-text match counts.
        View button = find(activity.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("No button " + text);
        }
        button.performClick();
        // idle runs what the click posted to the main looper before the caller checks the results.
        idle();
    }

    private static View find(View view, String text) {
        // The view is checked before its children in a depth-first walk, so when two Buttons show
        // the same text, the first in layout order wins.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The download manager's request for the last download the app queued, as the host sees it. */
    protected static long lastDownload() {
        // With ids starting at 0, the last queued request has id count minus 1. With nothing
        // queued this gives -1.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class)).getRequestCount() - 1;
    }

    protected static ShadowDownloadManager.ShadowRequest download(long id) {
        return shadowOf(shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class)).getRequest(id));
    }

    /** The host finishes a download: the file lands where the app asked, and it is told. */
    protected static void finishDownload(long id, boolean success) throws IOException {
        ShadowDownloadManager.ShadowRequest request = download(id);
        if (success) {
            // The file is written to the request's own destination path, with its folders made
            // first, so the app finds it where it asked.
            File file = new File(request.getDestination().getPath());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            // Size and bytes-so-far are both set to 3, the length just written, so a progress
            // check reads the download as complete.
            request.setBytesSoFar(3);
            request.setTotalSize(3);
        }
        request.setStatus(success ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        // The broadcast carries the id, as the system's does, so the app's receiver can match it
        // to its request. A failed download gets the broadcast too, with status FAILED.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    /** The app as the app's own cache holds it now. */
    protected AppResponse cached(int appId) {
        // Opens its own database session and closes all of it after the read, so no connection
        // stays open across tests.
        DatabaseSession session = new DatabaseSession(context);
        AppResponse app = new AppDao(session.getReadable()).getById(appId);
        session.closeAll();
        return app;
    }

    /** The host installs a package at a version, and says so. */
    protected void hostInstalls(String packageName, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        // The package is installed in the shadow PackageManager before the broadcast, so a
        // receiver that looks it up on ACTION_PACKAGE_ADDED finds its version.
        shadowOf(context.getPackageManager()).installPackage(info);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle();
    }

    /** Waits for the app's own background threads, such as the download monitor, then for the main thread. */
    protected static void settle() throws InterruptedException {
        // Three rounds of a 900 ms sleep, each followed by an idle, give about 2.7 seconds.
        // Main-thread work runs after each pause, so results that background threads post are
        // handled.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(900);
            idle();
        }
    }

    /** Waits, a few seconds at most, for something the app does on a thread of its own. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, for about five seconds. The final assertion checks
        // once more, so a condition met during the last sleep still passes.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The host's Wi-Fi: connected to this network. */
    protected void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is used exactly as the caller writes it. Callers wrap a named network in double
        // quotes, as Android reports it.
        shadowOf(info).setSSID(ssid);
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** The host's task list: this package's activity is on top. */
    protected void topActivity(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, "Top");
        // The list holds this one task, replacing any task list set before, and only its package
        // is read by these tests.
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Starts the app on the router's Wi-Fi, where it runs against the router's server. */
    protected MainActivity launchOnRouter() throws InterruptedException {
        wifi("\"LanroVia-Shop\"");
        // With the app's own package on top, the switch to the router happens in place instead of
        // restarting through the start screen, as RunModeTest shows.
        topActivity(context.getPackageName());
        MainActivity main = launch();
        // The token is set on an app thread, so this polls for it rather than reading it right
        // after launch.
        waitFor(() -> ServerConfig.getInstance().token != null);
        return main;
    }

    /** Starts the app as Android would, and opens the main screen the start screen asks for. */
    protected MainActivity launch() {
        // The SIM values must be in place before the splash screen is built, since it logs the
        // device in with them during setup.
        oneSim();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The main screen is built from the splash screen's own intent, so it gets whatever extras
        // the splash put on that intent.
        Intent main = shadowOf(splash).getNextStartedActivity();
        // The controller is kept, not only the activity, so backToMain and the tests can drive its
        // later lifecycle.
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        return mainScreen.get();
    }

    /** The screen opened over the main screen has closed: the main screen comes back. */
    protected void backToMain() {
        // The calls follow the lifecycle a screen goes through when a screen opened over it
        // closes, so refresh code in onRestart or onResume runs.
        mainScreen.pause().stop().restart().start().resume();
        idle();
    }

    /** Logs the device in with the catalogue's first user's ids, as the start screen does. */
    protected LoginResponse logIn() {
        // The ids and phone match what oneSim sets, so the stub sees the same device whether a
        // test logs in here or through the start screen.
        Map<String, String> params = new HashMap<>();
        params.put("mode", "LOGIN");
        params.put("imsi", "460001234567890");
        params.put("phone", "13800000001");
        params.put("imei", "860000000000001");
        params.put("version", "3.0.0");
        LoginResponse response = new Gson().fromJson(
                HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", params), LoginResponse.class);
        SessionManager.login(context, response);
        return response;
    }
}
