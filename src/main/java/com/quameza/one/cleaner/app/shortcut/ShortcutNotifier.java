/*
 * Posts one shortcut notification per call for a type code. The notification is built from a
 * RemoteViews layout whose image is set per type, and a tap opens that type's activity. A single
 * instance is created eagerly and shared, and BoosterOneService calls it on each rotation tick.
 */
package com.quameza.one.cleaner.app.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quameza.base.util.NotificationHelper;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.boost.BooBoosterOnenktActivity;
import com.quameza.one.cleaner.app.clean.adapter.expandable.QuickBoosterOneEActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;

public class ShortcutNotifier {

    /**
     * Type codes. BoosterOneService derives them from a tick count, and only 2 to 6 post anything.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_QUICK = 2;
    public static final int TYPE_COOLER = 3;
    public static final int TYPE_BATTERY = 4;
    public static final int TYPE_BOOST = 5;
    public static final int TYPE_CLEAN = 6;
    private static final ShortcutNotifier instance = new ShortcutNotifier();


    private ShortcutNotifier() {

    }

    public static ShortcutNotifier getInstance() {
        return instance;
    }

    /**
     * TYPE_DEFAULT and any value with no case, TYPE_NONE included, post nothing.
     */
    public void showNotification(Context context, int type) {
        // Both the helper and the view are built before the type is checked, even for types that
        // return without posting.
        NotificationHelper notificationHelper = new NotificationHelper(context);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_bar);

        int notificationId = 0;
        int smallIconResId = 0;
        int iconResId = 0;
        Intent intent = null;

        switch (type) {
            case TYPE_DEFAULT:
                break;
            case TYPE_CLEAN:
                // Checked on each call: the clean shortcut opens CleBoosterOneotActivity when the
                // notification listener is enabled, and CBoosterOneNPActivity otherwise.
                if (NotificationListenerChecker.isNotificationListenerEnabled(context)) {
                    intent = new Intent(context, CleBoosterOneotActivity.class);
                } else {
                    intent = new Intent(context, CBoosterOneNPActivity.class);
                }
                // Each type gets its own notification id, from 2224 to 2228, distinct from one
                // another and from the service's 2222.
                notificationId = 2228;
                iconResId = 2131624040;
                smallIconResId = 2131624040;
                break;
            case TYPE_BOOST:
                intent = new Intent(context, BooBoosterOnenktActivity.class);
                notificationId = 2227;
                iconResId = 2131624039;
                smallIconResId = 2131624039;
                break;
            case TYPE_BATTERY:
                intent = new Intent(context, BaBoosterOnenActivity.class);
                notificationId = 2225;
                iconResId = 2131624038;
                smallIconResId = 2131624038;
                break;
            case TYPE_COOLER:
                intent = new Intent(context, CBoosterOnePUCActivity.class);
                notificationId = 2226;
                iconResId = 2131624041;
                smallIconResId = 2131624041;
                break;
            case TYPE_QUICK:
                intent = new Intent(context, QuickBoosterOneEActivity.class);
                notificationId = 2224;
                iconResId = 2131624042;
                smallIconResId = 2131624042;
                break;
        }
        // TYPE_DEFAULT leaves intent null just as an unmatched code does. That is how the method
        // tells them apart from the five types that post.
        if (intent == null) {
            return;
        }
        view.setImageViewResource(R.id.img_action, iconResId);

        // Every type uses request code 0, but the PendingIntents stay distinct because their
        // intents name different activities.
        notificationHelper.showNotificationWithFlags(notificationId, smallIconResId,
                view, PendingIntent.getActivity(context, 0, intent, 0), false, true);

    }
}
