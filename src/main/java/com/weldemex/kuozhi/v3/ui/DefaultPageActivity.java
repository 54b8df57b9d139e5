/*
 * The home screen has two buttons, each starting a plugin by name through CoreEngine:
 * LoginActivity or SettingActivity. A new CoreEngine is created on each click, with this activity
 * as both the context and the starter, so no new-task flag is added.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;

/**
 * The home page, with the way to login and to the settings.
 */
public class DefaultPageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
        findViewById(R.id.btn_home_login).setOnClickListener(v ->
                CoreEngine.create(this).runNormalPlugin("LoginActivity", this, null));
        findViewById(R.id.btn_home_setting).setOnClickListener(v ->
                CoreEngine.create(this).runNormalPlugin("SettingActivity", this, null));
    }
}
