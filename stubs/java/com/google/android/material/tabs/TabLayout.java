/*
 * Stand-in for Material Components' TabLayout: a row that
 * holds the tabs of the layout.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout here, whereas Material's TabLayout is a HorizontalScrollView.
 */
public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
