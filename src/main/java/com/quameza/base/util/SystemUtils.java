/*
 * Static device helpers: dp and pixel conversion from display density, screen size in dp, date and
 * time formatting in the default locale, battery level with a rough remaining-time estimate, SIM
 * state, and checks on the running process and the top activity. The methods share no state.
 * getBatteryRemainingTime builds on getBatteryPercent, and getForegroundProcessName blocks the
 * calling thread while it polls.
 */
package com.quameza.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemUtils {

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating in order to round: 10 dp at density 2.75 is 27.5 + 0.5, which
        // gives 28 px. For negative input, truncation rounds upward, so -27.5 becomes -27.
        return (int) (dp * scale + 0.5f);
    }

    public static String formatDateTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    public static int getBatteryPercent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        // Below API 21 there is no capacity property to read, so 0 is returned.
        return 0;
    }

    public static int[] getBatteryRemainingTime(Context context) {
        int[] result = new int[2];
        int batLevel = getBatteryPercent(context);
        // Counts six minutes per percent: 75% gives 450 minutes, stored as {7, 30}. Anything up to
        // 60 minutes stays in minutes, so 10% gives {0, 60}, not {1, 0}.
        int timeLeftMins = batLevel * 6;
        if (timeLeftMins <= 60) {
            result[0] = 0;
            result[1] = timeLeftMins;
        } else {
            result[0] = timeLeftMins / 60;
            result[1] = timeLeftMins % 60;
        }
        return result;
    }

    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getForegroundProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;

        // Polls every 100 ms until an entry with this process's pid and a non-empty name is found,
        // so it never returns null. An interrupt is only printed, and the loop continues.
        do {
            final List<ActivityManager.RunningAppProcessInfo> tasks = activityManager.getRunningAppProcesses();
            if (tasks != null && tasks.size() > 0) {
                for (final ActivityManager.RunningAppProcessInfo task : activityManager.getRunningAppProcesses()) {
                    if (task.pid == android.os.Process.myPid()) {
                        processName = task.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);

        return processName;
    }

    public static int getScreenHeightDp(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts pixels to dp with integer maths, which truncates: 2340 px at 440 dpi gives
        // 374400 / 440 = 850 dp.
        return (dm.heightPixels * DisplayMetrics.DENSITY_DEFAULT) / dm.densityDpi;
    }

    public static int getScreenWidthDp(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (dm.widthPixels * DisplayMetrics.DENSITY_DEFAULT) / dm.densityDpi;
    }

    public static boolean isSimReady(Context context) {
        int simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        // Every state other than unknown or absent counts as ready, so a SIM that is present but
        // locked also returns true.
        return simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isActivityTopmost(Context context, String activityClassName) {
        if (context != null && !TextUtils.isEmpty(activityClassName)) {
            String currentActivity;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks only at the first running task and compares the full class name of its top
            // activity. A null context or an empty name returns false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                currentActivity = runningTaskInfos.get(0).topActivity.getClassName();
                if (activityClassName.equals(currentActivity)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way as dpToPx: 28 px at density 2.75 is 10.18 + 0.5, which truncates to
        // 10 dp.
        return (int) (px / scale + 0.5f);
    }
}
