/*
 * Static helpers: a process-wide config array, lenient integer parsing, dp-to-pixel rounding and
 * active-network checks through ConnectivityManager.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtil {
    /**
     * Starts as an empty array, so reads made before initConfig see length 0 rather than null.
     */
    public static String[] CONFIG = new String[0];

    public static void initConfig(String[] config) {
        // Keeps the caller's array itself, so later changes to that array show here.
        CONFIG = config;
    }

    public static int parseInt(String value) {
        // Null, blank, non-numeric or out-of-int-range input all fall into the catch and give 0; "
        // 42 " gives 42.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null, which both checks treat as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWiFiConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
