package com.lanrovia.app;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: restores the stored session when the app starts.
 */
public class LanroViaApplication extends Application {
    private static LanroViaApplication instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SessionManager.restore(this);
    }
}
