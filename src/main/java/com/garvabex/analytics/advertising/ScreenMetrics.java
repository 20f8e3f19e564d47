/*
 * Gives the display's pixel width, pixel height and density as the context's resources report
 * them.
 */
package com.garvabex.analytics.advertising;

import android.content.Context;

public class ScreenMetrics {

    /**
     * These are pixels, not density-independent units.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
