/*
 * Gates features on the version of the app's default school: each check returns false when no
 * default school is set, otherwise it asks CheckVersionUtils.compareVersion to compare that
 * school's version against a fixed threshold and accepts a result of 0 or 1.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.v3.WeldemexApp;

public class CompatibleUtils {
    public static boolean isTaskSupportVersion(){
        // Without a default school there is no version to compare, so the feature is treated as
        // unsupported.
        if (WeldemexApp.app.defaultSchool == null) {
            return false;
        }
        // Accepts when compareVersion returns 0 or 1 against 8.3.5; the checks below repeat this
        // pattern with higher thresholds.
        return CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "8.3.5") == 0
                || CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "8.3.5") == 1;
    }
    public static boolean isTaskGammaSupportVersion(){
        if (WeldemexApp.app.defaultSchool == null) {
            return false;
        }
        return CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "8.3.36") == 0
                || CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "8.3.36") == 1;
    }
    public static boolean isAllTaskSupportVersion(){
        if (WeldemexApp.app.defaultSchool == null) {
            return false;
        }
        return CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "8.3.37") == 0
                || CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "8.3.37") == 1;
    }
    public static boolean isThreadSupportVersion(){
        if (WeldemexApp.app.defaultSchool == null) {
            return false;
        }
        return CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "10.0.0") == 0
                || CheckVersionUtils.compareVersion(WeldemexApp.app.defaultSchool.version, "10.0.0") == 1;
    }
}
