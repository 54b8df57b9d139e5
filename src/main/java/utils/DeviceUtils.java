package utils;

import android.provider.Settings;

public class DeviceUtils {
    /**
     * The device's Android ID; null where the system has none.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
