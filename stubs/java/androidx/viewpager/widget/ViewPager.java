/*
 * Stand-in for AndroidX ViewPager: pages laid side by side,
 * one page wide each, scrolled to the current page; a horizontal swipe turns the page.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    private PagerAdapter mAdapter;
    private int mCurrentItem;
    private int mPageMargin;
    private PageTransformer mTransformer;
    private final List<Object> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private float mDownX;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        for (int i = 0; i < mItems.size(); i++) {
            mAdapter.destroyItem(this, i, mItems.get(i));
        }
        mItems.clear();
        mAdapter = adapter;
        mCurrentItem = 0;
        // Instantiates every page up front, while AndroidX creates only the current page and its
        // offscreen neighbours.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            mItems.add(adapter.instantiateItem(this, i));
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Ignores smoothScroll and jumps straight to the page. An out-of-range item is dropped here,
     * where AndroidX clamps it into range.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || item < 0 || item >= mAdapter.getCount()) {
            return;
        }
        boolean changed = item != mCurrentItem;
        mCurrentItem = item;
        scrollToCurrent();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                // onPageSelected is the only callback ever made. onPageScrolled and
                // onPageScrollStateChanged never fire, unlike AndroidX.
                listener.onPageSelected(item);
            }
        }
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    /**
     * reverseDrawingOrder is ignored. Pages are transformed only at whole-page positions after a
     * scroll, never during a swipe as in AndroidX.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mTransformer = transformer;
    }

    /**
     * Empty body, since every page stays alive anyway.
     */
    public void setOffscreenPageLimit(int limit) {
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(childHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i * (width + mPageMargin);
            child.layout(left, 0, left + width, b - t);
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        scrollTo(mCurrentItem * (getWidth() + mPageMargin), 0);
        if (mTransformer != null) {
            for (int i = 0; i < getChildCount(); i++) {
                mTransformer.transformPage(getChildAt(i), i - mCurrentItem);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(mCurrentItem + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
