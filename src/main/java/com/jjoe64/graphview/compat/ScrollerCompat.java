package com.jjoe64.graphview.compat;

import android.os.Build;
import android.widget.OverScroller;

import android.annotation.TargetApi;

/**
 * Compatibility for using {@link OverScroller}
 */
public class ScrollerCompat {
    
    private ScrollerCompat() {
    }
    
    /**
     * Get the current velocity from an OverScroller. Returns 0 prior to Ice-Cream Sandwich
     *
     * @param scroller
     *
     * @return Current Velocity
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static float getCurrentVelocity(OverScroller scroller) {
        // getCurrVelocity exists from API 14 on; older devices always get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return scroller.getCurrVelocity();
        } else {
            return 0;
        }
    }
}
