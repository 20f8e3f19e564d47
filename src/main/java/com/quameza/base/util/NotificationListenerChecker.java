package com.quameza.base.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the user has given this app usage access and notification-listener access.
 */
public class NotificationListenerChecker {

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
