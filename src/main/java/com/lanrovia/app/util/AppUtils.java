/*
 * Static helpers used across the app for size text, version comparison, Wi-Fi and host checks, and
 * two preference writes.
 */
package com.lanrovia.app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lanrovia.app.R;
import com.lanrovia.app.download.HttpClient;

import java.util.Locale;

public class AppUtils {

    /** A size in bytes as a short text, such as "512KB" or "3.2MB". */
    public static String formatSize(int bytes) {
        if (bytes < 1024 * 1024) {
            // Integer division rounds down, so 1,500 bytes gives "1KB" and anything under 1,024
            // gives "0KB".
            return (bytes / 1024) + "KB";
        }
        // 3,355,443 bytes is 3.2 MiB and prints "3.2MB"; Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    /**
     * Compares two dotted version names part by part as numbers: below zero when a is older than b,
     * zero when they are the same, above zero when a is newer. A missing part counts as 0.
     */
    public static Integer compareVersions(String a, String b) {
        // A null version counts as no parts at all, so it compares equal to "0" or "0.0".
        String[] left = a == null ? new String[0] : a.trim().split("\\.");
        String[] right = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            // "1.10" against "1.9" gives 10 - 9 = 1, so "1.10" counts as newer.
            int difference = versionPart(left, i) - versionPart(right, i);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Everything from the first non-digit on is dropped, so "3b" reads as 3 and "beta" as 0; a
        // digit run too large for an int throws NumberFormatException.
        String digits = parts[index].replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Whether the device is on one of the router's Wi-Fi networks. */
    public static boolean isRouterWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // True only when the connected SSID contains "lanrovia" in any letter case.
        return info != null && info.getSSID() != null
                && info.getSSID().toLowerCase(Locale.US).contains("lanrovia");
    }

    /** Whether the server on this host answers, asked through the app's HTTP client. */
    public static boolean routeToHost(Context context, String host) {
        // Reachable means the app's HttpClient returned a non-null response for the host's root
        // URL.
        return HttpClient.get("http://" + host + "/", null) != null;
    }

    public static boolean saveSelectedEmployeeId(Context context, int employeeId) {
        // commit writes synchronously and returns whether the write succeeded.
        return context.getSharedPreferences(context.getString(R.string.hiboxpreference), Context.MODE_PRIVATE)
                .edit()
                .putInt(context.getString(R.string.selected_employee_id), employeeId)
                .commit();
    }

    /** Remembers the ringtone the user set last. */
    public static void saveRingtonePath(Context context, String filePath) {
        context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE)
                .edit()
                .putString("ringtone_path", filePath)
                .commit();
    }
}
