/*
 * Each getInstance call makes a fresh holder. open(name) must run before getString or putString,
 * because mPreferences stays null until then. open returns this so the calls can chain.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's preference files by name; a missing value is "".
 */
public class SharedPreferencesUtils {
    private final Context mContext;
    private SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context) {
        // Holds the application context rather than the caller's, so an Activity passed in is not
        // kept.
        mContext = context.getApplicationContext();
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public SharedPreferencesUtils open(String name) {
        mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk asynchronously, but getString sees the new value at once.
        mPreferences.edit().putString(key, value).apply();
    }
}
