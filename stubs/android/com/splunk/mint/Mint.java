/*
 * Stand-in for Splunk Mint's crash reporting, a service that no registry serves. It holds just the
 * call the app makes and does nothing: no session is started and nothing is sent.
 */
package com.splunk.mint;

import android.content.Context;

public class Mint {

    /**
     * The apiKey goes unread here, though real Mint needs it to start a session.
     */
    public static void initAndStartSession(Context context, String apiKey) {
    }
}
