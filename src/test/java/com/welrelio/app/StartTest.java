/*
 * Checks the first-start flow from KuozhiActivity: its consent dialog, the CustomSplashActivity
 * that confirming opens, the home page reached from the splash's last page, and that consent is
 * not asked again. A second test checks that cancelling the dialog finishes the app without
 * starting anything. nextStarted() takes entries off the application's queue of started
 * activities, each only once, and returns null when that queue is empty.
 */
package com.welrelio.app;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void consentLeadsThroughTheSplashPagesToTheHomePage() throws Exception {
        KuozhiActivity start = Robolectric.buildActivity(KuozhiActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(start.isFinishing());
        Intent splashIntent = nextStarted();
        assertEquals(CustomSplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(CustomSplashActivity.class, splashIntent).setup().get();
        ViewPager pager = splash.findViewById(R.id.splash_pager);
        // The pager has three pages; index 2 is the last one, where the enter button is clicked.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        splash.findViewById(R.id.splash_enter).performClick();
        // Any subclass of DefaultPageActivity counts as the home page.
        assertTrue(DefaultPageActivity.class.isAssignableFrom(Class.forName(nextStarted().getComponent().getClassName())));

        // Resetting drops the dialog recorded from the first launch, so the null below means the
        // second start showed no consent dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(KuozhiActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitInTheConsentDialogFinishesTheApp() {
        KuozhiActivity start = Robolectric.buildActivity(KuozhiActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(start.isFinishing());
        assertNull(nextStarted());
    }
}
