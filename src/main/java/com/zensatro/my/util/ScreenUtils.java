/*
 * Reads the screen width and converts dp to pixels from the display metrics of the given context's
 * resources.
 */
package com.zensatro.my.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp转px, e.g. 10dp on a density of 3 gives 30px.
     */
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, giving 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
