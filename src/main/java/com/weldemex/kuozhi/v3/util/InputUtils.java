/*
 * Focus moves to the field first so the soft keyboard attaches to it, then the input method
 * manager is asked to show it with no flags.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {
    public static void showKeyBoard(EditText editText, Context context) {
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
}
