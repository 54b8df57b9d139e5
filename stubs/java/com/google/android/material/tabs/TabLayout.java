/*
 * Stand-in for Material Components' TabLayout (Google's Maven only, not served here): a row that
 * holds the tabs of the layout.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
