/*
 * Starts a plugin by name. It builds an intent for the action PLUGIN_ACTION plus that name, limits
 * it to this app's package, makes it explicit when an activity resolves, and starts it from
 * serverActivity. An optional callback can change the intent just before it starts.
 */
package com.weldemex.kuozhi.v3.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Runs a plugin by name: the activity that declares the action PLUGIN_ACTION + name.
 */
public class CoreEngine {
    public static final String PLUGIN_ACTION = "com.weldemex.kuozhi.plugin.";

    private Context mContext;

    private CoreEngine(Context context) {
        mContext = context;
    }

    public static CoreEngine create(Context context) {
        return new CoreEngine(context);
    }

    public void runNormalPlugin(String pluginName, Context serverActivity, PluginRunCallback callback) {
        Intent startIntent = new Intent(PLUGIN_ACTION + pluginName).setPackage(mContext.getPackageName());
        ResolveInfo info = mContext.getPackageManager().resolveActivity(startIntent, 0);
        // When no activity declares the action, the intent stays implicit and startActivity throws
        // ActivityNotFoundException.
        if (info != null) {
            startIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(serverActivity instanceof Activity)) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (callback != null) {
            // The callback runs after the class and flags are set, so its extras or changes are
            // what the plugin receives.
            callback.setIntentDate(startIntent);
        }
        serverActivity.startActivity(startIntent);
    }

    public interface PluginRunCallback {
        void setIntentDate(Intent startIntent);
    }
}
