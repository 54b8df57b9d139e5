/*
 * Stand-in for AndroidX AppCompat's Toolbar: a bar that
 * holds the views of the layout.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Only the XML constructor; AppCompat's Toolbar also has title and navigation methods.
 */
public class Toolbar extends RelativeLayout {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
