/*
 * Stand-in for JazzyViewPager (a ViewPager with page transition effects, not served here): its one
 * effect, Standard, is the plain page slide of ViewPager.
 */
package jazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class JazzyViewPager extends ViewPager {
    public enum TransitionEffect {
        Standard
    }

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
    }
}
