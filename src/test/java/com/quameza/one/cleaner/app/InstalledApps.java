/*
 * Test helper that installs a package on Robolectric's package manager and gives it an activity
 * with an ACTION_MAIN/CATEGORY_LAUNCHER filter, so launcher queries find it.
 */
package com.quameza.one.cleaner.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Apps installed on the test device with a launcher activity, as the launcher lists them.
 */
public final class InstalledApps {
    /**
     * Not instantiable; callers use the static install method.
     */
    private InstalledApps() {
    }

    /** A null label shows the package name. */
    public static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM is the only flag ever set; a non-system app gets 0.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        // The activity is named after the package plus ".Main". Calling install twice for the same
        // package does not add a second activity.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }
}
