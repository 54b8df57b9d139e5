/*
 * The settings screen: its privacy row starts the PrivacyActivity plugin through CoreEngine.
 * setScanVisible shows or hides the scan row. It looks the row up in the layout, so it must be
 * called after setContentView.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;

/**
 * The settings screen: the scan entry and the privacy policy.
 */
public class SettingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.rl_privacy).setOnClickListener(v ->
                CoreEngine.create(this).runNormalPlugin("PrivacyActivity", this, null));
    }

    protected void setScanVisible(boolean visible) {
        findViewById(R.id.rl_scan).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
