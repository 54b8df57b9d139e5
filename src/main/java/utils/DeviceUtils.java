/*
 * Reads Settings.Secure ANDROID_ID through the Utils application, so Utils.init must run first.
 */
package utils;

import android.provider.Settings;

public class DeviceUtils {
    public static String getDeviceId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
