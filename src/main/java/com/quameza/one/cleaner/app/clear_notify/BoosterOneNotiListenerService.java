package com.quameza.one.cleaner.app.clear_notify;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.quameza.base.db.hidden_notifications.HiddenNotification;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDatabase;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDatabaseProvider;
import com.quameza.base.db.ignore_package.IgnorePackageDatabase;
import com.quameza.base.db.ignore_package.PackageDatabaseHolder;
import com.quameza.base.db.ignore_package.PackageEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to posted and removed notifications. For packages in the ignore list, it cancels
 * notifications that carry a title or text. Each one removed is recorded as a hidden entry and
 * counted in the summary notification.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
public class BoosterOneNotiListenerService extends NotificationListenerService {
    List<PackageEntity> ignoredPackages;
    List<HiddenNotification> hiddenNotifications;
    IgnorePackageDatabase ignorePackageDatabase;
    HiddenNotificationDatabase hiddenNotificationDatabase;

    /**
     * From Lollipop a notification is identified by its single key; older releases need package,
     * tag and id together.
     */
    private void cancelNotificationCompat(StatusBarNotification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(notification.getKey());
        } else {
            cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
        }
    }

    /**
     * The database read runs off the main thread. Until it finishes, the list set in onCreate
     * holds only the entries recorded meanwhile.
     */
    private void loadHiddenNotificationsAsync() {
        new Thread(this::loadHiddenNotifications).start();
    }

    /**
     * Until this background load finishes, the ignore list holds only the packages that events add
     * meanwhile, and no other notification is cancelled.
     */
    private void loadIgnoredPackagesAsync() {
        new Thread(this::loadIgnoredPackages).start();
    }

    private void loadHiddenNotifications() {
        hiddenNotificationDatabase = HiddenNotificationDatabaseProvider.getInstance().getDatabase(getApplicationContext());
        List<HiddenNotification> stored;
        // Under the lock that the inserts hold, so a stored row recorded meanwhile has its uid.
        synchronized (this) {
            stored = hiddenNotificationDatabase.getHiddenNotificationDao().getAll();
        }
        // Joined on the main thread, which changes the list, below the entries recorded meanwhile;
        // a row already listed (same uid) is not added again.
        new Handler(Looper.getMainLooper()).post(() -> HiddenNotification.addUnlisted(hiddenNotifications, stored));
    }

    private void loadIgnoredPackages() {
        ignorePackageDatabase = PackageDatabaseHolder.getInstance().getDatabase(getApplicationContext());
        List<PackageEntity> stored = ignorePackageDatabase.dao().getAll();
        // Joined on the main thread as added packages, so one that an event added meanwhile is kept
        // and listed once.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PackageEntity entity : stored) {
                entity.setAdded(true);
                onMessageEvent(entity);
            }
        });
    }

    /**
     * Holding the service's lock makes inserts from several removal threads run one at a time.
     * The entry already handed to the list screen takes the row's new uid, which its delete uses.
     */
    private void saveHiddenNotification(HiddenNotification hiddenNotification) {
        synchronized (this) {
            hiddenNotificationDatabase = HiddenNotificationDatabaseProvider.getInstance().getDatabase(getApplicationContext());
            hiddenNotification.setUid((int) hiddenNotificationDatabase.getHiddenNotificationDao().insert(hiddenNotification)[0]);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Empty lists are set before the loads start, so callbacks that arrive first iterate an
        // empty list instead of null.
        ignoredPackages = new ArrayList<>();
        loadIgnoredPackagesAsync();

        hiddenNotifications = new ArrayList<>();
        loadHiddenNotificationsAsync();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Either database stays null if its load never assigned it, so each is checked before use.
        if (ignorePackageDatabase != null && ignorePackageDatabase.isOpen()) {
            ignorePackageDatabase.close();
        }
        if (hiddenNotificationDatabase != null && hiddenNotificationDatabase.isOpen()) {
            hiddenNotificationDatabase.close();
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Runs on the main thread and replaces the whole hidden list with the posted one instead of
     * merging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<HiddenNotification> notifications) {
        hiddenNotifications.clear();
        hiddenNotifications.addAll(notifications);
    }

    /**
     * A notification is cancelled only when its package is in the ignore list and it has a
     * non-empty title or text. One with neither is left in place.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        boolean ignored = false;
        String notificationPackageName = sbn.getPackageName();

        for (PackageEntity entity : ignoredPackages) {
            if (entity.getPackageName().equals(notificationPackageName)) {
                ignored = true;
                break;
            }
        }
        if (ignored) {
            Bundle extras = sbn.getNotification().extras;
            String title = extras.getString(Notification.EXTRA_TITLE);
            String content = extras.getString(Notification.EXTRA_TEXT);

            // getString yields null when the key is absent; TextUtils.isEmpty treats null and ""
            // alike.
            boolean hasContent = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content);
            if (hasContent) {
                cancelNotificationCompat(sbn);
            }
        }
    }

    /**
     * Every removal lands here, including the cancel issued in onNotificationPosted. The same
     * package and content filter decides what gets recorded.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        boolean ignored = false;
        String notificationPackageName = sbn.getPackageName();
        for (PackageEntity entity : ignoredPackages) {
            if (entity.getPackageName().equals(notificationPackageName)) {
                ignored = true;
                break;
            }
        }
        if (ignored) {
            Bundle extras = sbn.getNotification().extras;
            String title = extras.getString(Notification.EXTRA_TITLE);
            String content = extras.getString(Notification.EXTRA_TEXT);

            boolean hasContent = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content);
            if (hasContent) {
                HiddenNotification hiddenNotification = new HiddenNotification();
                hiddenNotification.setTitle(title);
                hiddenNotification.setPackageName(notificationPackageName);
                hiddenNotification.setContent(content);
                hiddenNotification.setChecked(true);

                EventBus.getDefault().post(hiddenNotification);
                // Index 0 keeps the newest entry first, so the summary's six icons favour the most
                // recent packages.
                hiddenNotifications.add(0, hiddenNotification);

                ClearNotifyNotifier.getInstance().showSummaryNotification(this, hiddenNotifications);

                // The list and summary are updated first; the slower database insert runs on its
                // own thread.
                new Thread(() -> saveHiddenNotification(hiddenNotification)).start();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Ignore-list change from the settings screen. isAdded adds the package unless one with that
     * name is present; otherwise every entry with that name is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageEntity packageEntity) {
        String logMessage = "NLS: onMessageEvent: " + packageEntity.isAdded() + ", " + packageEntity.getPackageName();

        if (packageEntity.isAdded()) {
            boolean exists = false;
            for (PackageEntity entity : ignoredPackages) {
                if (entity.getPackageName().equals(packageEntity.getPackageName())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                ignoredPackages.add(packageEntity);
            }

            logMessage = "NLS onMessageEvent: added=" + !exists;

            logIgnoredPackages();
        } else {
            // Iterator.remove avoids ConcurrentModificationException, and the loop keeps going so
            // duplicates are removed too.
            for (Iterator<PackageEntity> iterator = ignoredPackages.iterator(); iterator.hasNext(); ) {
                PackageEntity entity = iterator.next();
                if (entity.getPackageName().equals(packageEntity.getPackageName())) {
                    iterator.remove();
                }
            }

            logIgnoredPackages();
        }
    }

    private void logIgnoredPackages() {
        StringBuilder log = new StringBuilder();
        for (PackageEntity entity : ignoredPackages) {
            log.append("    ").append(entity.getPackageName()).append(", ");
        }
    }
}
