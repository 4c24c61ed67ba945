/*
 * Thin static wrappers over android.util.Log, one per level; the two log methods write at verbose
 * level. Every message passes through String.valueOf, so a null message is logged as the text
 * "null". The Throwable overloads also pass the exception, so its stack trace is logged.
 */
package com.lanrovia.app.log;

import android.util.Log;

/**
 * The app's one logger, over android.util.Log.
 */
public class Logger {

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void log(String tag, Exception e) {
        Log.v(tag, String.valueOf(e), e);
    }
}
