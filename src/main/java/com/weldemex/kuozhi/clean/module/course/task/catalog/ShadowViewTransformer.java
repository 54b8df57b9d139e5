/*
 * Scales ViewPager cards so the centred card is drawn at up to 1.1 times its size, with the scale
 * passing smoothly to the neighbouring card while dragging. The constructor registers the object
 * as the pager's page change listener, and the adapter supplies card views by position.
 * transformPage does nothing, so all scaling happens in onPageScrolled, and only while
 * enableScaling(true) is in effect.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ShadowViewTransformer implements ViewPager.PageTransformer,
                                         ViewPager.OnPageChangeListener {

    private ViewPager          mViewPager;
    private CourseItemViewAdapter mAdapter;
    private boolean            mScalingEnabled;
    /**
     * positionOffset from the previous onPageScrolled call, compared with the new value to tell
     * the scroll direction.
     */
    private float              mLastOffset;

    public ShadowViewTransformer(ViewPager viewPager, CourseItemViewAdapter adapter) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    /**
     * Only a change of state animates the current card; calling with the value already set just
     * stores it again.
     */
    public void enableScaling(boolean enable) {
        if (mScalingEnabled && !enable) {
            // shrink main card
            View currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }

        } else if (!mScalingEnabled && enable) {
            // grow main card
            View currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }

        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        // For example, dragging back from page 2 the pager reports position 1, with offsets
        // falling from 1. At 0.7 after 0.8, realCurrentPosition is 2, nextPosition is 1 and
        // realOffset is 0.3, so the current card scales to 1.07 and the next to 1.03.
        boolean goingLeft = mLastOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        // Scale the viewPages in relation to scroll position
        View currentCard = mAdapter.getCardViewAt(realCurrentPosition);

        if (currentCard != null && mScalingEnabled) {
            // The two cards' scales always add up to 2.1, so one card shrinks exactly as much as
            // the other grows.
            currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
            currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
        }

        View nextCard = mAdapter.getCardViewAt(nextPosition);

        if (nextCard != null && mScalingEnabled) {
            nextCard.setScaleX((float) (1 + 0.1 * realOffset));
            nextCard.setScaleY((float) (1 + 0.1 * realOffset));
        }

        mLastOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected-page state is kept by the adapter, not here.
        mAdapter.setSelectedViewState(position);
    }
}
