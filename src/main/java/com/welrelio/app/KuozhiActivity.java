/*
 * Start screen that passes the app_update_code string to AppUtil.initConfig after the base setup,
 * and runs the splash sequence in place of the start animation.
 */
package com.welrelio.app;

import android.os.Bundle;

import com.weldemex.kuozhi.v3.ui.StartActivity;
import com.weldemex.kuozhi.v3.util.AppUtil;

public class KuozhiActivity extends StartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.initConfig(new String[]{getResources().getString(R.string.app_update_code)});
    }

    @Override
    protected void startAnim() {
        startSplash();
    }
}
