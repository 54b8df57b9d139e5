/*
 * Shows icon glyphs by drawing its text in a bundled icon font, centered within the view, for both
 * code and XML inflation.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ESNewIconView extends AppCompatTextView {
    private Context mContext;

    public ESNewIconView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ESNewIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Both constructors store the context before calling this, since the font is loaded from that
     * context's assets; each instance loads the font file again.
     */
    private void initView() {
        this.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "iconfont_new_1.ttf"));
        this.setGravity(Gravity.CENTER);
    }
}
