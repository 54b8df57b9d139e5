/*
 * sApp stays null until init runs, and every util that calls getApp before then receives null.
 */
package utils;

import android.app.Application;

/**
 * The app's util module: holds the application for the utils that need a context.
 */
public class Utils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
