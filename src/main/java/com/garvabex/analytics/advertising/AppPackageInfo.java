/*
 * Reads this app's own version name from the package manager.
 */
package com.garvabex.analytics.advertising;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppPackageInfo {

    /**
     * The app's version name, or "" when it has none.
     */
    public static String getPackageVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details. The app's own package name always
            // resolves, so the catch is only a fallback.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
