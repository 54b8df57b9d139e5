/*
 * A text view used as a course menu button. Passing true shows the new-badge drawable on its right
 * side. Each call also clears any left, top and bottom compound drawables, since they are passed
 * as 0.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * A button of the course menu, with a badge for a new function.
 */
public class CourseMenuButton extends TextView {
    public CourseMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFunctionNewQuestionVisible(boolean visible) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.icon_new_badge : 0, 0);
    }
}
