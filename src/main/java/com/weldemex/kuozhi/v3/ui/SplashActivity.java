/*
 * Shows splash pages in a JazzyViewPager and then opens the home page. onCreate runs loadConfig,
 * then asks initSplashList for page views. With no pages it goes straight on; otherwise the pager
 * shows them with the mSplashMode transition, and the enter button is visible only on the last
 * page. Subclasses supply pages by overriding initSplashList, for example with createSplashList,
 * and can set mSplashMode in loadConfig. startApp starts the DefaultPageActivity plugin and closes
 * the splash.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import java.util.ArrayList;

import jazzyviewpager.JazzyViewPager;

/**
 * The splash pages, shown in a JazzyViewPager. From the last page the user enters the home page.
 */
public class SplashActivity extends FragmentActivity {
    protected JazzyViewPager.TransitionEffect mSplashMode = JazzyViewPager.TransitionEffect.Standard;
    protected JazzyViewPager mViewPager;
    protected View mEnterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadConfig runs first so that a subclass's mSplashMode is set before the pager reads it.
        loadConfig();
        setContentView(R.layout.activity_splash);
        ArrayList<View> pages = initSplashList();
        if (pages.isEmpty()) {
            // The return stops the pager setup on an activity that is already finishing; the
            // default initSplashList always takes this path.
            startApp();
            return;
        }
        mEnterView = findViewById(R.id.splash_enter);
        mEnterView.setOnClickListener(v -> startApp());
        mViewPager = findViewById(R.id.splash_pager);
        mViewPager.setTransitionEffect(mSplashMode);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, because instantiateItem returns the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view can have only one parent. destroyItem removes it before it is added
                // again, otherwise addView would throw.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 pages, the button shows only at position 2 and hides again when the user
                // swipes back.
                mEnterView.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the state for the starting page 0: with one page that page is also the last, so the
        // button shows at once.
        mEnterView.setVisibility(pages.size() == 1 ? View.VISIBLE : View.GONE);
    }

    protected void loadConfig() {
    }

    public ArrayList<View> initSplashList() {
        return new ArrayList<>();
    }

    /**
     * Each drawable id becomes one ImageView page, fitted and centred, in array order. An empty
     * array gives no pages, so the splash is skipped.
     */
    public ArrayList<View> createSplashList(int[] drawableIds) {
        ArrayList<View> pages = new ArrayList<>();
        for (int drawableId : drawableIds) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.setImageResource(drawableId);
            pages.add(page);
        }
        return pages;
    }

    protected void startApp() {
        CoreEngine.create(this).runNormalPlugin("DefaultPageActivity", this, null);
        // finish removes the splash, so pressing back on the home page does not return to it.
        finish();
    }
}
