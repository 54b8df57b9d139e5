/*
 * Loads iconfont.ttf from the assets for each view it creates and centres the text, so its
 * characters draw as glyphs of that font. Construction fails if the asset is missing.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text view whose text is drawn in the icon font, centred.
 */
public class ESIconView extends TextView {
    public ESIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont.ttf"));
        setGravity(Gravity.CENTER);
    }
}
