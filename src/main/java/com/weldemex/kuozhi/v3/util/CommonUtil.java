/*
 * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount gives
 * false.
 */
package com.weldemex.kuozhi.v3.util;

import android.os.Environment;

public class CommonUtil {
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
