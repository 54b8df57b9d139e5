/*
 * Writes the token under "apiToken" in the private "token" file; apply() saves asynchronously, and
 * each call overwrites the previous value.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;

/**
 * Keeps the school's API token in the app's preferences.
 */
public class ApiTokenUtil {
    public static final String PREF = "token";
    public static final String API_TOKEN = "apiToken";

    public static void saveApiToken(Context context, String token) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(API_TOKEN, token).apply();
    }
}
