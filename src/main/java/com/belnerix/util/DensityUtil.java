/*
 * Small screen helpers: dp to pixels through SystemUtils, the status bar height read from the
 * framework's own dimen resource, and a short toast.
 */
package com.belnerix.util;

import android.content.Context;
import android.widget.Toast;

import com.quameza.base.util.SystemUtils;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return SystemUtils.dpToPx(context, dp);
    }

    /**
     * 0 when the system gives no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimen, which is why the id must
        // be positive.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
