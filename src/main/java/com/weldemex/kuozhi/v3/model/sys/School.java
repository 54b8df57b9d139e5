/*
 * A serializable school. WeldemexApp copies chapterName, partName and the JSON text of
 * paymentSetting into preferences.
 */
package com.weldemex.kuozhi.v3.model.sys;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class School implements Serializable {
    public String name;
    public String version;
    public String chapterName;
    public String partName;
    public JsonObject paymentSetting;
}
