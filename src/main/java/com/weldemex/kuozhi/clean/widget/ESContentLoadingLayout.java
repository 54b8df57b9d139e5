/*
 * A frame layout that adds a default ProgressBar at its own size, centred. The bar is added in the
 * constructor, before any children from XML, so it is always the first child.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Covers the content with a spinning progress while it loads.
 */
public class ESContentLoadingLayout extends FrameLayout {
    public ESContentLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
