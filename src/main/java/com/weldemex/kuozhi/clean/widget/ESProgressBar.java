/*
 * A progress bar built with the horizontal style attribute and a max of 100, so progress is a
 * percentage: 50 fills half.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar from 0 to 100.
 */
public class ESProgressBar extends ProgressBar {
    public ESProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
