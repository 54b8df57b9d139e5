/*
 * A Dialog with the dialog_custom style whose whole content is a ProgressBar built from the same
 * context.
 */
package com.weldemex.kuozhi.v3.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.weldemex.kuozhi.R;

/**
 * A spinning progress over the screen while something loads.
 */
public class LoadDialog extends Dialog {
    private LoadDialog(Context context) {
        super(context, R.style.dialog_custom);
        setContentView(new ProgressBar(context));
    }

    /**
     * Builds the dialog without showing it; callers must call show() and dismiss() themselves.
     */
    public static LoadDialog create(Context context) {
        return new LoadDialog(context);
    }
}
