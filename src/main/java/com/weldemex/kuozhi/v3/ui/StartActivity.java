/*
 * Gates the app's first screen on a stored consent flag. onCreate reads that flag from the
 * "policy" preferences and either goes straight to startAnim or shows PolicyDialog. The dialog's
 * confirm listener saves the flag before continuing, and its cancel listener finishes the
 * activity. startAnim fades the logo in and calls startSplash only when the fade ends, so the
 * order is always consent, then fade, then splash.
 */
package com.weldemex.kuozhi.v3.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.PolicyDialog;
import com.weldemex.kuozhi.v3.core.CoreEngine;

/**
 * The start screen. On the first start the user must agree to the privacy policy; agreeing is
 * remembered and exiting leaves the app. Then the start animation runs and the splash follows.
 */
public class StartActivity extends FragmentActivity {
    private static final String POLICY_PREF = "policy";
    private static final String POLICY_AGREED = "agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The consent flag lives in its own private "policy" file under key "agreed", defaulting
        // to false when never written.
        SharedPreferences preferences = getSharedPreferences(POLICY_PREF, MODE_PRIVATE);
        if (preferences.getBoolean(POLICY_AGREED, false)) {
            startAnim();
            return;
        }
        PolicyDialog.newInstance()
                .setConfirmListener(dialog -> {
                    // The flag is saved before the animation starts, so a later launch skips the
                    // dialog even if the user leaves during the fade.
                    preferences.edit().putBoolean(POLICY_AGREED, true).apply();
                    dialog.dismiss();
                    startAnim();
                })
                .setCancelListener(dialog -> {
                    dialog.dismiss();
                    // Declining closes this screen without writing anything, so the dialog appears
                    // again on the next launch.
                    finish();
                })
                .show(getSupportFragmentManager(), "PolicyDialog");
    }

    protected void startAnim() {
        // Fades from 30% to full opacity over 1000 ms.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hand-off waits for the end callback; starting the splash earlier would cut
                // the fade short.
                startSplash();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        findViewById(R.id.start_logo).startAnimation(animation);
    }

    protected void startSplash() {
        // Asks CoreEngine to run the "SplashActivity" plugin, then finishes this screen so Back
        // does not return to it.
        CoreEngine.create(this).runNormalPlugin("SplashActivity", this, null);
        finish();
    }
}
