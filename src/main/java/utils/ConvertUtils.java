/*
 * Rounds dp to pixels with the Utils application's density, so Utils.init must run first.
 */
package utils;

public class ConvertUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
