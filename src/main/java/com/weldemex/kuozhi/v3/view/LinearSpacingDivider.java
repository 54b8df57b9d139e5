/*
 * Reserves mSpacing pixels below every child in getItemOffsets. onDraw then paints exactly that
 * reserved strip with mPaint, so the gap shows as a coloured line. Both methods must use the same
 * height or the line would overlap items or leave a bare gap.
 */
package com.weldemex.kuozhi.v3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given thickness and colour after each item of a vertical list.
 */
public class LinearSpacingDivider extends RecyclerView.ItemDecoration {
    private final int mSpacing;
    private final Paint mPaint = new Paint();

    /**
     * Spacing is used as raw pixels in both offsets and drawing, so callers convert from dp
     * beforehand.
     */
    public LinearSpacingDivider(Context context, int orientation, int spacing, int color) {
        mSpacing = spacing;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom offset is set, so the last item also gets a line beneath it.
        outRect.set(0, 0, 0, mSpacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Worked example: parent width 1080, padding 16 each side, spacing 2 draws from x 16
            // to 1064 and from the child's bottom to bottom + 2.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + mSpacing, mPaint);
        }
    }
}
