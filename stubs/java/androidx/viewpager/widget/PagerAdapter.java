/*
 * Stand-in for AndroidX PagerAdapter.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem");
    }

    /**
     * Does nothing here, whereas AndroidX throws unless this is overridden.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
