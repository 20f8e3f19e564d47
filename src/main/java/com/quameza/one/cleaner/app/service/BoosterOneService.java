/*
 * Keeps a foreground service running that drives the app's notification shortcuts. onCreate
 * restarts the notification listener component if it is not running in this process. It then
 * starts a one-second timer that refreshes a widget with the free-memory percent, and a ten-second
 * timer that rotates which shortcut notification is shown. It also registers for
 * ShortcutStateEvent so the settings screen can stop or restart the one-second timer. Each start
 * command posts the foreground notification again, may start the lock service, and queues a reload
 * of the installed-app list that other code reads through getAppInfos; onDestroy disposes both
 * timers and unregisters.
 */
package com.quameza.one.cleaner.app.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quameza.applock.ABoosterOneLService;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.memory.MemoryUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.BoosterOneApplication;
import com.quameza.one.cleaner.app.clear_notify.BoosterOneNotiListenerService;
import com.quameza.one.cleaner.app.notifications.shortcut.ShortcutStateEvent;
import com.quameza.one.cleaner.app.notifications.shortcut.ShortcutWidgetManager;
import com.quameza.one.cleaner.app.shortcut.ShortcutNotifier;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import remote.service.aidl.IRemoteService;

public class BoosterOneService extends Service {
    /**
     * Created once in onCreate and handed to every onBind caller. It adds nothing to the
     * IRemoteService stub it extends.
     */
    LocalBinder binder;
    EmptyServiceConnection connection;
    private Disposable shortcutDisposable;
    private Disposable timerDisposable;
    /**
     * Counts rotation ticks. It is only touched on the main thread, where the interval results are
     * observed.
     */
    private int tickCount = 0;
    /**
     * The loader thread writes this and any thread may read it, so volatile makes each new list
     * visible without locking. It is null until the first load finishes.
     */
    private static volatile List<AppInfo> appInfos;
    // Runs the loads one at a time, in the order of the starts.
    private static final ExecutorService appInfoLoader = Executors.newSingleThreadExecutor();

    /**
     * Looks for BoosterOneNotiListenerService among the running services, and both the component
     * and this process id must match. If no entry matches, it toggles the component off and on.
     */
    private void checkListenerRunning() {
        ComponentName componentName =
                new ComponentName(this, BoosterOneNotiListenerService.class);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report. A null list
        // ends the check without a toggle.
        List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(Integer.MAX_VALUE);
        if (rs == null) return;
        boolean isServiceRunning = false;
        for (ActivityManager.RunningServiceInfo info : rs) {
            if (info.service.equals(componentName) && info.pid == Process.myPid()) {
                isServiceRunning = true;
                break;
            }
        }

        if (!isServiceRunning) {
            toggleListenerComponent();
        }
    }

    /**
     * Returns the list stored by the latest finished load, or null if no load has finished yet, so
     * callers must handle null.
     */
    public static List<AppInfo> getAppInfos() {
        return appInfos;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_guard";
            String channelName = "channel_guard_1";

            //   This is needed only when API >= 26
            NotificationChannel channel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[] { 0 });
            channel.setSound(null, null);

            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(getApplicationContext(), channelId).setSound(null);
            Notification notification = builder.build();

            // The same id 2222 is used on every start, so a repeated call replaces the notification
            // and does not add one. The toolbar has its own id, 868.
            startForeground(2222, notification);
        } else {
            startForeground(2222, new Notification());
        }

        // The lock service starts only when is_lock is false (default true) and app_lock_state is
        // true (default false). With neither key stored, it does not start.
        boolean isLockEnabled = AppLockPrefs.getInstance().getBoolean("is_lock", true);
        boolean isAppLockState = AppLockPrefs.getInstance().getBoolean("app_lock_state", false);
        if (!isLockEnabled && isAppLockState) {
            ContextCompat.startForegroundService(this, new Intent(this, ABoosterOneLService.class));
        }

        //   load app info

       appInfoLoader.execute(() -> {
           // Loads off the main thread, after the loads of earlier starts, so an older list never
           // replaces a newer one.
           loadAppInfos();
       });

        // START_STICKY asks the system to recreate the service after it is killed, so
        // onStartCommand runs again.
        return START_STICKY;
    }

    private void loadAppInfos() {
        appInfos = PackageUtils.getInstalledApps(this, false);
    }

    /**
     * The shortcut timer calls this once per second. The tick value goes unused, and the widget
     * shows the current free-memory percent.
     */
    private void updateShortcut(Long aLong) throws Exception {
        ShortcutWidgetManager.getInstance()
                .showProgressWidget(BoosterOneApplication.getContext(), MemoryUtils.getFreeMemoryPercent(this));

    }

    /**
     * Every 10 seconds, with the first tick after 10, picks a shortcut type from tickCount modulo
     * 7 and shows it on the main thread.
     */
    private void startIconRotation() {
        timerDisposable = Observable.interval(10, TimeUnit.SECONDS)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        // Positions 0 and 1 give 0 and TYPE_DEFAULT, and ShortcutNotifier posts
                        // nothing for either. So in each 70-second cycle, ticks 2 to 6 show quick,
                        // cooler, battery, boost and clean; for example, tickCount 9 gives 2,
                        // which is TYPE_QUICK.
                        int iconPosition = tickCount % 7;
                        int type = 0;
                        switch (iconPosition) {
                            case 1:
                                type = ShortcutNotifier.TYPE_DEFAULT;
                                break;
                            case 2:
                                type = ShortcutNotifier.TYPE_QUICK;
                                break;
                            case 3:
                                type = ShortcutNotifier.TYPE_COOLER;
                                break;
                            case 4:
                                type = ShortcutNotifier.TYPE_BATTERY;
                                break;
                            case 5:
                                type = ShortcutNotifier.TYPE_BOOST;
                                break;
                            case 6:
                                type = ShortcutNotifier.TYPE_CLEAN;
                                break;
                        }

                        ShortcutNotifier.getInstance().showNotification(BoosterOneApplication.getContext(), type);
                        tickCount += 1;
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Does nothing when SHORTCUT_ENABLE is stored false. With no stored value, the default of true
     * lets the timer start.
     */
    private void startShortcutTimer() {
        if (!MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true)) {
            return;
        }
        shortcutDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                    updateShortcut(aLong);
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Both calls are needed: disabling and then enabling makes the component change state twice.
     * DONT_KILL_APP stops either change from killing this app's process.
     */
    private void toggleListenerComponent() {
        // We need to restart the listener
        ComponentName thisComponent =
                new ComponentName(this, BoosterOneNotiListenerService.class);

        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Runs once per service instance, before the first onStartCommand, so later starts do not
     * repeat the timers or the EventBus registration.
     */
    @Override public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new LocalBinder();
        }

        connection = new EmptyServiceConnection();
        checkListenerRunning();

        startShortcutTimer();
        startIconRotation();

        EventBus.getDefault()
                .register(this);
    }

    /**
     * Disposes each timer only if it exists and is still live, because startShortcutTimer may have
     * returned early and left shortcutDisposable null.
     */
    @Override public void onDestroy() {
        if (shortcutDisposable != null && !shortcutDisposable.isDisposed()) {
            shortcutDisposable.dispose();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        EventBus.getDefault()
                .unregister(this);
        super.onDestroy();
    }

    /**
     * Posted by the settings screen, and handled on the main thread like the timer output.
     * Enabling restarts the per-second widget timer; disabling stops it and removes the widget
     * notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShortcutStateEvent event) {
        if (event.getEnabled()) {
            startShortcutTimer();
        } else {
            if (shortcutDisposable != null && !shortcutDisposable.isDisposed()) {
                shortcutDisposable.dispose();
            }
            ShortcutWidgetManager.getInstance().cancelWidgetNotification(BoosterOneApplication.getContext());
        }
    }

    class EmptyServiceConnection implements ServiceConnection {
        @Override public void onServiceConnected(ComponentName name, IBinder service) {
            // nothing is need to do here
        }

        @Override public void onServiceDisconnected(ComponentName name) {
            // nothing is need to do here
        }
    }

    /**
     * A binder stub with no methods of its own beyond the IRemoteService.Stub it extends.
     */
    private class LocalBinder extends IRemoteService.Stub {
    }
}
