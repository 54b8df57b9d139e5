/*
 * App update details: version string, update text and update URL.
 */
package com.weldemex.kuozhi.v3.model.sys;

public class AppUpdateInfo {
    public String version;
    public String updateInfo;
    public String updateUrl;
}
