/*
 * Foreground service that polls the foreground app every 500 ms on its own thread and starts the
 * lock screen whenever that app is marked locked. Before each check it may relock the app last
 * unlocked when the user reaches a home launcher. Two preference flags control this, and one of
 * them adds a minimum interval measured from the last screen-off time. A broadcast receiver stores
 * that screen-off time and records the package sent with ACTION_UNLOCK. onCreate registers the
 * receiver and starts the loop; onDestroy stops the loop through a shared flag and unregisters the
 * receiver.
 */
package com.quameza.applock;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.quameza.applock.lock.UBoosterOneLActivity;
import com.quameza.applock.pattern.AppLockPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ABoosterOneLService extends Service {
    /**
     * Static flag written by the monitor thread and read by the receiver; in the screen-only mode
     * it is true while the last unlocked app is still in front.
     */
    public static boolean unlockedLast = false;
    public static final String ACTION_UNLOCK = "UNLOCK_ACTION";
    public static final String EXTRA_LAST_TIME = "LOCK_SERVICE_LASTTIME";
    public static final String EXTRA_LAST_APP = "LOCK_SERVICE_LASTAPP";

    /**
     * Reloaded from preferences on every pass and compared with the current foreground app.
     */
    public String lastLoadedPackageName;
    private ILockConnection.Stub binder;
    /**
     * Read by the monitor loop on each pass; set in onDestroy, so the thread exits after its
     * current pass.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);
    private ActivityManager activityManager;
    private AppLockManager lockManager;
    /**
     * Read once in onCreate, so a change to this preference takes effect only when the service is
     * created again.
     */
    private boolean appLockEnabled;
    private ServiceReceiver screenReceiver;
    /**
     * Set from ACTION_UNLOCK extras; it keeps its previous value when the extra is absent.
     */
    private long lastUnlockTime = 0;
    private String lastUnlockedPackage = "";

    /**
     * Packages whose activities answer the main/home intent, queried afresh on every call.
     */
    private List<String> getHomeLauncherPackages() {
        List<String> packageNameList = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            ActivityInfo ai = resolveInfo.activityInfo;
            packageNameList.add(ai.packageName);
        }

        return packageNameList;
    }

    /**
     * Two fixed package names, one of them the system Settings app, which the loop skips entirely.
     */
    private boolean isExcludedPackage(String packageName) {
        return packageName.equals("com.quameza.one.cleaner.app") ||
                packageName.equals("com.android.settings");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new LocalBinder();
        }

        appLockEnabled = AppLockPrefs.getInstance().getBoolean("app_lock_state", false);
        lockManager = AppLockManager.getInstance(getApplication());
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        screenReceiver = new ServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ACTION_UNLOCK);
        registerReceiver(screenReceiver, intentFilter);
        // Plain thread whose only exit is the stopped flag.
        new Thread(new MonitorRunnable()).start();
    }

    private class MonitorRunnable implements Runnable {
        @Override
        public void run() {
            while (!stopped.get()) {
                String packageName = getForegroundPackage(ABoosterOneLService.this,
                        activityManager);
                // A disabled lock, an excluded package or an unknown foreground app each skip
                // straight to the next poll.
                if (!appLockEnabled || isExcludedPackage(packageName) ||
                        TextUtils.isEmpty(packageName)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // Both flags and the last package are read again on every pass, so preference
                // changes apply within one poll.
                boolean autoScreenTime = AppLockPrefs.getInstance().getBoolean("lock_auto_screen_time", false);
                boolean autoScreen = AppLockPrefs.getInstance().getBoolean("lock_auto_screen", false);
                lastLoadedPackageName = AppLockPrefs.getInstance().getString("last_load_package_name", "");

                // lock_auto_screen_time on, lock_auto_screen off:
                // relock the last app on return to the home screen once the set interval has passed
                if (autoScreenTime && !autoScreen) {
                    // curr is the screen-off time stored by the receiver, and apart is the
                    // required gap. Example: screen off at 10 000 ms, apart 5 000, now 16 000
                    // gives delta 6 000 > 5 000, so the app is relocked.
                    long curr = AppLockPrefs.getInstance().getLong("lock_curr_milliseconds", 0);
                    long apart = AppLockPrefs.getInstance().getLong("lock_apart_milliseconds", 0);
                    if (!TextUtils.isEmpty(lastLoadedPackageName) && !TextUtils.isEmpty(packageName)) {
                        if (!lastLoadedPackageName.equals(packageName)) {
                            List<String> homeLauncherPackages = getHomeLauncherPackages();
                            // The home screen counts as any resolved launcher package, or any
                            // package name containing launcher.
                            if (homeLauncherPackages.contains(packageName) || packageName.contains("launcher")) {
                                // Skips the write when the package is already locked.
                                if (!lockManager.isPackageLocked(lastLoadedPackageName)) {
                                    long now = System.currentTimeMillis();
                                    long delta = now - curr;
                                    if (delta > apart) {
                                        lockManager.lockPackage(lastLoadedPackageName);
                                    }
                                }
                            }
                        }
                    }
                }

                // both options on: same interval check
                if (autoScreenTime && autoScreen) {
                    // Same check as the branch above; if no screen-off time is stored, curr is 0
                    // and delta is the full wall-clock time.
                    long curr = AppLockPrefs.getInstance().getLong("lock_curr_milliseconds", 0);
                    long apart = AppLockPrefs.getInstance().getLong("lock_apart_milliseconds", 0);
                    if (!TextUtils.isEmpty(lastLoadedPackageName) && !TextUtils.isEmpty(packageName)) {
                        if (!lastLoadedPackageName.equals(packageName)) {
                            List<String> homeLauncherPackages = getHomeLauncherPackages();
                            if (homeLauncherPackages.contains(packageName) || packageName.contains("launcher")) {
                                if (!lockManager.isPackageLocked(lastLoadedPackageName)) {
                                    long now = System.currentTimeMillis();
                                    long delta = now - curr;
                                    if (delta > apart) {
                                        lockManager.lockPackage(lastLoadedPackageName);
                                    }
                                }
                            }
                        }
                    }
                }

                // only lock_auto_screen on: relock the last app on return to the home screen
                // and remember whether it is still in front
                if (!autoScreenTime && autoScreen) {
                    if (!TextUtils.isEmpty(lastLoadedPackageName) && !TextUtils.isEmpty(packageName)) {
                        if (!lastLoadedPackageName.equals(packageName)) {
                            // Leaving the app clears the flag the receiver checks at screen off.
                            unlockedLast = false;

                            List<String> homeLauncherPackages = getHomeLauncherPackages();
                            if (homeLauncherPackages.contains(packageName) || packageName.contains("launcher")) {
                                if (!lockManager.isPackageLocked(lastLoadedPackageName)) {
                                    lockManager.lockPackage(lastLoadedPackageName);
                                }
                            }
                        } else {
                            // While the app stays in front, a screen off relocks it through the
                            // receiver.
                            unlockedLast = true;
                        }
                    }
                }

                // both options off: relock the last app on return to the home screen
                if (!autoScreenTime && !autoScreen) {
                    if (!TextUtils.isEmpty(lastLoadedPackageName) && !TextUtils.isEmpty(packageName)) {
                        if (!lastLoadedPackageName.equals(packageName)) {
                            List<String> homeLauncherPackages = getHomeLauncherPackages();
                            if (homeLauncherPackages.contains(packageName) || packageName.contains("launcher")) {
                                if (!lockManager.isPackageLocked(lastLoadedPackageName)) {
                                    lockManager.lockPackage(lastLoadedPackageName);
                                }
                            }
                        }
                    }
                }

                // Checked on every pass, so the lock screen is started again each pass while a
                // locked app is in front.
                boolean shouldLock = lockManager.isPackageLocked(packageName);

                if (shouldLock) {
                    showLockScreen(packageName);
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service context.
     */
    private void showLockScreen(String packageName) {
        Intent intent = new Intent(this, UBoosterOneLActivity.class);
        intent.putExtra("lock_package_name", packageName);
        intent.putExtra("lock_from", "lock_from_finish");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Before Lollipop it reads the top running task; later versions scan usage events and keep the
     * package of the latest move-to-foreground event.
     */
    public String getForegroundPackage(Context context, ActivityManager manager) {
        String lastRunningAppPackageName;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> appList = manager.getRunningTasks(1);
            if (appList != null && !appList.isEmpty()) {
                ActivityManager.RunningTaskInfo currentApp = appList.get(0);
                lastRunningAppPackageName = currentApp.topActivity.getPackageName();
            } else {
                lastRunningAppPackageName = "";
            }
        } else {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context
                    .getSystemService(Context.USAGE_STATS_SERVICE);
            long ts = System.currentTimeMillis();
            lastRunningAppPackageName = null;
            UsageEvents.Event event = new UsageEvents.Event();
            // Window of the last 10 000 ms; if no app moved to the foreground in that time, the
            // result is empty and the loop skips the pass.
            UsageEvents usageEvents = usageStatsManager.queryEvents(ts - 1000 * 10, ts);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    lastRunningAppPackageName = event.getPackageName();
                }
            }
            // Turns null into an empty string.
            if (TextUtils.isEmpty(lastRunningAppPackageName)) {
                lastRunningAppPackageName = "";
            }
        }
        return lastRunningAppPackageName;
    }

    @Override
    public void onDestroy() {
        // The flag is set before the receiver is removed; the thread may still finish the pass it
        // is in.
        stopped.set(true);
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a stub that declares no methods of its own.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a channel must exist before a foreground notification; this one is low
        // importance, without lights, vibration or sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_guard";
            String channelName = "channel_guard_1";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, importance);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            Notification notification = builder.build();
            // The same notification id is used in both branches.
            startForeground(863, notification);
        } else {
            startForeground(863, new Notification());
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public class ServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean autoScreenTime = AppLockPrefs.getInstance().getBoolean("lock_auto_screen_time", false);
            boolean autoScreen = AppLockPrefs.getInstance().getBoolean("lock_auto_screen", false);

            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    long currentTime = System.currentTimeMillis();
                    // Stored for the monitor loop's interval check.
                    AppLockPrefs.getInstance().putLong("lock_curr_milliseconds", currentTime);
                    // Only the screen-only mode relocks at screen off, and only while unlockedLast
                    // shows the last app still in front.
                    if (!autoScreenTime && autoScreen) {
                        if (!TextUtils.isEmpty(AppLockPrefs.getInstance().getString("last_load_package_name", ""))
                                && unlockedLast) {
                            lockManager.lockPackage(lastUnlockedPackage);
                        }
                    }
                    break;
                case ACTION_UNLOCK:
                    // getStringExtra returns null when the extra is missing.
                    lastUnlockedPackage = intent.getStringExtra(EXTRA_LAST_APP);
                    lastUnlockTime = intent.getLongExtra(EXTRA_LAST_TIME, lastUnlockTime);
                    break;
            }
        }
    }

    /**
     * Empty stub, so bound clients get only the base binder behaviour.
     */
    private class LocalBinder extends ILockConnection.Stub {
    }

}
