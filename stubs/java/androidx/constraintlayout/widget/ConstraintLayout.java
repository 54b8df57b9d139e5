/*
 * Stand-in for AndroidX ConstraintLayout: its children are
 * placed with RelativeLayout's rules.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * layout_constraint attributes are ignored here; AndroidX places children by them.
 */
public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
