/*
 * Sets up process-wide state at launch: it keeps the Application as a static Context, restores the
 * stored session, then starts the periodic background sync.
 */
package com.lanrovia.app;

import android.app.Application;
import android.content.Context;

import com.lanrovia.app.server.fetch.SyncScheduler;

/**
 * The app's Application: restores the stored session when the app starts, and runs the
 * background sync while it runs.
 */
public class LanroViaApplication extends Application {
    private static LanroViaApplication instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps, so getInstance is non-null from here on.
        instance = this;
        SessionManager.restore(this);
        new SyncScheduler(this).start();
    }
}
