/*
 * Keeps one process-wide login session, built from a LoginResponse and stored as Gson JSON under a
 * single preferences key. restore fills the static instance at launch, login replaces it and
 * writes it, and getInstance hands it out; all three take the same class lock.
 */
package com.lanrovia.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanrovia.app.server.response.LoginResponse;

/**
 * The logged-in session: the token, the user and the user's manager as the last login returned
 * them. It is kept in the app's preferences, so it survives a restart.
 */
public class SessionManager {
    private static final String PREFS = "lanrovia_session";
    private static final String KEY = "login";

    private static SessionManager instance;

    /**
     * getSession returns this same object, so a caller can change its user and then call save to
     * store the change.
     */
    private final LoginResponse session;

    private SessionManager(LoginResponse session) {
        this.session = session;
    }

    /** The current session, or null when nobody is logged in. */
    public static synchronized SessionManager getInstance() {
        return instance;
    }

    /** Reads the stored session, as the app does when it starts. */
    static synchronized void restore(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // When the key is missing, the instance stays null, which is the logged-out state.
        instance = json == null ? null : new SessionManager(new Gson().fromJson(json, LoginResponse.class));
    }

    /** Makes a successful login the current session and stores it. */
    public static synchronized void login(Context context, LoginResponse response) {
        instance = new SessionManager(response);
        instance.save(context);
    }

    public LoginResponse getSession() {
        return session;
    }

    /** Stores the session after its user was changed. */
    public void save(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, new Gson().toJson(session));
        // commit writes before it returns, so the stored JSON matches the session once save
        // returns.
        editor.commit();
    }
}
