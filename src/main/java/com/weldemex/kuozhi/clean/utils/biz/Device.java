/*
 * Collects device and platform details into string maps for three kinds of server requests: device
 * registration, instant messaging and push registration. Each method reads the device id from
 * DeviceUtils and fields from android.os.Build. The registration map also adds the screen size
 * from the default display and the app's apiVersion. The push map adds the push registration id
 * from a new PushServiceImpl.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.weldemex.kuozhi.clean.biz.service.push.PushService;
import com.weldemex.kuozhi.clean.biz.service.push.PushServiceImpl;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.HashMap;

import utils.DeviceUtils;
import utils.Utils;

public class Device {

    public static HashMap<String,String> getRegisterPlatformInfo() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        // Fills metrics with the default display's pixel size, which becomes the screenresolution
        // value as width x height, e.g. 1080x1920.
        wm.getDefaultDisplay().getMetrics(metrics);

        HashMap<String,String> params = new HashMap<>();
        params.put("deviceSn",DeviceUtils.getDeviceId());
        params.put("platform","Android "+ Build.MODEL);
        params.put("version",Build.VERSION.SDK);
        params.put("screenresolution",metrics.widthPixels+"x"+metrics.heightPixels);
        params.put("kernel",Build.VERSION.RELEASE);
        params.put("weldemexVersion", WeldemexApp.app.apiVersion);
        return params;

    }
    public static HashMap<String,String> getIMPlatformInfo() {

        HashMap<String,String> params = new HashMap<>();
        params.put("deviceToken",DeviceUtils.getDeviceId());
        params.put("deviceName","Android "+ Build.MODEL);
        params.put("deviceVersion",Build.VERSION.SDK);
        params.put("deviceKernel",Build.VERSION.RELEASE);
        return params;
    }
    public static HashMap<String,String> getPushParams() {

        HashMap<String,String> params = new HashMap<>();
        PushService pushService = new PushServiceImpl();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        String deviceToken = DeviceUtils.getDeviceId();
        // When DeviceUtils gives no id (null or empty), the token falls back to the ANDROID_ID
        // setting so device_token is still filled.
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = Settings.System.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        params.put("provider", "xiaomi");
        // A new PushServiceImpl is created on each call, and its registration id is sent as
        // provider_reg_id next to the fixed provider value.
        params.put("provider_reg_id", pushService.getPushRegId());
        params.put("device_token",deviceToken);
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }
}
