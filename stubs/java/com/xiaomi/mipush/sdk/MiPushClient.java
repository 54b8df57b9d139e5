/*
 * Stand-in for the Xiaomi push SDK (a push provider that can't be had here): gives this install a
 * registration id of its own, kept in the app's preferences.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    /**
     * Never null here, whereas the real SDK gives null until registration succeeds.
     */
    public static String getRegId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = preferences.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            preferences.edit().putString("regId", regId).apply();
        }
        return regId;
    }
}
