/*
 * Settings screen that turns scan visibility off through setScanVisible(false) after the base
 * setup.
 */
package com.welrelio.app;

import android.os.Bundle;

import com.weldemex.kuozhi.v3.ui.SettingActivity;

public class CustomSettingActivity extends SettingActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScanVisible(false);
    }
}
