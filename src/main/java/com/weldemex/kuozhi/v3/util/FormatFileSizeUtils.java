/*
 * Turns a byte count into short localized text with a unit via Android's Formatter, using the
 * context's resources.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;
import android.text.format.Formatter;

public class FormatFileSizeUtils {
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
