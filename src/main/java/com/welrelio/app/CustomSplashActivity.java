/*
 * Splash screen with the standard pager transition, whose pages are built from drawables named
 * splash_1 to splash_N, where N comes from the splash_num string resource.
 */
package com.welrelio.app;

import android.content.res.Resources;
import android.view.View;

import com.weldemex.kuozhi.v3.ui.SplashActivity;
import com.weldemex.kuozhi.v3.util.AppUtil;

import java.util.ArrayList;

import jazzyviewpager.JazzyViewPager;

public class CustomSplashActivity extends SplashActivity {

    @Override
    protected void loadConfig() {
        mSplashMode = JazzyViewPager.TransitionEffect.Standard;
    }

    @Override
    public ArrayList<View> initSplashList() {
        Resources resources = getResources();
        int num = AppUtil.parseInt(resources.getString(R.string.splash_num));
        int[] drawableIds = new int[num];
        for (int i = 0; i < num; i++) {
            // For example, a splash_num of 3 looks up splash_1, splash_2 and splash_3.
            // getIdentifier gives 0 for a name with no drawable.
            drawableIds[i] = resources.getIdentifier("splash_" + (i + 1), "drawable",getPackageName());
        }
        return createSplashList(drawableIds);
    }
}
