/*
 * Reads device RAM through ActivityManager and turns it into a megabyte snapshot, used and free
 * percentages, and display strings. It also asks UsageStatsManager which packages were active in a
 * recent window, either to kill their background processes or to count them. Every method is
 * static and fetches its system service afresh on each call, so no state is kept between calls and
 * they can be called in any order.
 */
package com.quameza.base.memory;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.quameza.base.AppResources;

import java.util.List;
import java.util.Locale;

public class MemoryUtils {

    public static String formatMemorySize(Context context, long memorySize) {
        // Input is in megabytes of 1000 × 1000 bytes, as readMemoryInfo produces. Below 1000 the
        // whole number is shown with the MB suffix, so 512 becomes 512 plus the MB string.
        if (memorySize < 1000) {
            return (memorySize + context.getResources().getString(AppResources.Strings.storage_mb));
        }

        // From 1000 up it divides by 1000 and keeps one decimal in the default locale's format.
        // For example, 3584 becomes 3.6 plus the GB suffix.
        return (String.format(Locale.getDefault(), "%1.1f", memorySize / 1000f)
                + context.getResources().getString(AppResources.Strings.storage_gb));
    }

    public static MemorySnapshot readMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division by 1000 twice truncates, so 3,987,654,321 bytes becomes 3987.
        long total = memoryInfo.totalMem / 1000 / 1000;
        long available = memoryInfo.availMem / 1000 / 1000;
        return new MemorySnapshot(total, available);
    }

    public static int getUsedMemoryPercent(Context context) {
        int memPercent = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Multiplying before dividing keeps the fraction in long arithmetic. For example,
            // availMem 1,500,000,000 of totalMem 4,000,000,000 gives 37, so 63 is returned as
            // used.
            memPercent = (int) (memoryInfo.availMem * 100 / memoryInfo.totalMem);
        } catch (Exception ignored) {
            // Any exception yields a fixed 60 used. That includes a null service, and a zero
            // totalMem, which throws ArithmeticException in long division.
            return 60;
        }
        return 100 - memPercent;
    }

    /**
     * Returns the free share as 0 to 100, the complement of getUsedMemoryPercent.
     */
    public static int getFreeMemoryPercent(Context context) {
        // On the fallback path of getUsedMemoryPercent this gives 40.
        return 100 - getUsedMemoryPercent(context);
    }

    public static int killBackgroundApps(Context ctx) {
        int appsCount = 0;
        // Usage stats are queried only from API level 23. Earlier devices get 0 and nothing is
        // killed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager != null) {
                long currentTime = System.currentTimeMillis();
                // The window is the past hour, 3,600,000 ms. Each returned entry triggers
                // killBackgroundProcesses for its package, and the result is the number of
                // entries.
                List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                        currentTime - 1000 * 3600, currentTime);
                if (stats != null && !stats.isEmpty()) {
                    for (int i = 0; i < stats.size(); i++) {
                        String packageName = stats.get(i).getPackageName();
                        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(packageName);
                    }
                }
                appsCount = stats.size();
            }
        }
        return appsCount;
    }

    public static void idle(Context context) {
    }

    public static int getRecentlyUsedAppCount(Context ctx) {
        int appsCount = 0;
        // The API gate here is level 21, lower than in killBackgroundApps. The window is only the
        // last 60 seconds.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager != null) {
                long currentTime = System.currentTimeMillis();
                List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                        currentTime - 1000 * 60, currentTime);

                // Track the most recently used entry
                if (stats != null) {
                    if (!stats.isEmpty()) {
                        int index = 0;
                        for (int i = 0; i < stats.size(); i++) {
                            if (stats.get(i).getLastTimeUsed() > stats.get(index).getLastTimeUsed()) {
                                index = i;
                            }
                        }
                    }
                }
                // The count returned is the size of the stats list for that minute.
                appsCount = stats.size();
            }
        }
        return appsCount;
    }
}
