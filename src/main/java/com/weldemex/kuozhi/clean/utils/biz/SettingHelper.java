/*
 * Reads the value stored under key in the school_setting preferences as JSON and parses it with
 * Gson into type. A missing key gives a null string, which Gson turns into null.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The school's settings that the app keeps, as JSON under their keys.
 */
public class SettingHelper {
    public static final String PREF = "school_setting";

    public static <T> T getSetting(Class<T> type, Context context, String key) {
        return new Gson().fromJson(context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(key, null), type);
    }
}
