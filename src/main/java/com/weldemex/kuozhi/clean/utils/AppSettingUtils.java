/*
 * Small helpers for file URIs, for opening an image through a chooser, and for sending the user to
 * this app's system settings page.
 */
package com.weldemex.kuozhi.clean.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

import utils.Utils;

public class AppSettingUtils {
    public static Uri getUriFromFile(File file) {
        return Uri.fromFile(file);
    }

    public static Intent getOpenImageIntent(Context context, String title, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*");
        grantUriPermission(context, intent, uri);
        // Wrapping the intent in a chooser lets the user pick the viewer each time, with title as
        // the prompt.
        return Intent.createChooser(intent, title);
    }

    public static void grantUriPermission(Context context, Intent intent, Uri uri) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void launchPermissionSetting() {
        Context app = Utils.getApp();
        // The new-task flag is required because the application context is not an activity.
        app.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
