/*
 * Builds and shows one status bar notification that summarizes hidden notifications, always with
 * id 565. A non-empty list gives a title, the entry count and icons for up to six distinct source
 * apps. A null or empty list gives default texts and hides the icon row. A tap opens the
 * hidden-list screen when listener access is on and the permission screen otherwise. A single
 * eager instance with no state serves every call, and each call builds its views from scratch.
 */
package com.quameza.one.cleaner.app.clear_notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.quameza.base.db.hidden_notifications.HiddenNotification;
import com.quameza.base.util.IconConverter;
import com.quameza.base.util.NotificationHelper;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.clear_notify.activity.CBoosterOneNPActivity;
import com.quameza.one.cleaner.app.clear_notify.activity.CleBoosterOneotActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Class chuyên  dùng đẻ quản lý việc hiển thị & làm mới notification tắt thông báo
 * (notification hiển thị trực tếp trên thanh status bar)
 */
public class ClearNotifyNotifier {

    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    private static final ClearNotifyNotifier instance = new ClearNotifyNotifier();

    private ClearNotifyNotifier() {
    }

    public static ClearNotifyNotifier getInstance() {
        return instance;
    }

    public void showSummaryNotification(Context context, List<HiddenNotification> hiddenNotifications) {

        final int NOTI_ID = 565;
        NotificationHelper notificationHelper = new NotificationHelper(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.booster_one_layout_noti_ignore_summary);


        final Intent intent;
        // Chosen when the notification is built, so the tap target reflects listener access at
        // that moment.
        if (NotificationListenerChecker.isNotificationListenerEnabled(context)) {
            intent = new Intent(context, CleBoosterOneotActivity.class);
        } else {
            intent = new Intent(context, CBoosterOneNPActivity.class);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);

        // Null or empty takes the else branch, which hides the icon row.
        boolean hasNotificationContent = hiddenNotifications != null && hiddenNotifications.size() > 0;
        if (hasNotificationContent) {
            remoteViews.setTextViewText(R.id.text_notify_summary_title, context.getString(R.string.booster_main_notify_clean_notify));
            // The count is of entries, not apps: five entries from two apps show 5 here and two
            // icons.
            remoteViews.setTextViewText(R.id.text_notify_summary_detail, context.getString(R.string.booster_one_leaner_ignore_temp_info, hiddenNotifications.size()));


            // Collects distinct package names in list order, stopping at the sixth. Given A, B, A,
            // C, this yields [A, B, C] with packageCount 3, so icons 1 to 3 are set. The service's
            // list is newest first, so these are the most recent apps.
            List<String> packageNames = new ArrayList<>();
            int packageCount = 0;
            for (HiddenNotification hiddenNotification : hiddenNotifications) {
                if (packageNames.contains(hiddenNotification.getPackageName())) {
                    continue;
                }
                packageNames.add(hiddenNotification.getPackageName());
                packageCount++;

                if (packageCount >= 6) {
                    break;
                }
            }

            if (packageCount > 0) {
                remoteViews.setViewVisibility(R.id.layout_icon, View.VISIBLE);
                // One try covers all six icons. An exception on icon k skips the icons after it,
                // while icons already set stay in the view.
                try {

                    remoteViews.setImageViewBitmap(R.id.imageview_notify_summary_icon1,
                            IconConverter.toBitmap(PackageUtils.getAppInfo(context, packageNames.get(0)).getIcon()));
                    if (packageCount > 1) {

                        remoteViews.setImageViewBitmap(R.id.imageview_notify_summary_icon2,
                                IconConverter.toBitmap(PackageUtils.getAppInfo(context, packageNames.get(1)).getIcon()));
                        if (packageCount > 2) {

                            remoteViews.setImageViewBitmap(R.id.imageview_notify_summary_icon3,
                                    IconConverter.toBitmap(PackageUtils.getAppInfo(context, packageNames.get(2)).getIcon()));
                            if (packageCount > 3) {

                                remoteViews.setImageViewBitmap(R.id.imageview_notify_summary_icon4,
                                        IconConverter.toBitmap(PackageUtils.getAppInfo(context, packageNames.get(3)).getIcon()));
                                if (packageCount > 4) {

                                    remoteViews.setImageViewBitmap(R.id.imageview_notify_summary_icon5,
                                            IconConverter.toBitmap(PackageUtils.getAppInfo(context, packageNames.get(4)).getIcon()));
                                    if (packageCount > 5) {

                                        remoteViews.setImageViewBitmap(R.id.imageview_notify_summary_icon6,
                                                IconConverter.toBitmap(PackageUtils.getAppInfo(context, packageNames.get(5)).getIcon()));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            remoteViews.setViewVisibility(R.id.layout_icon, View.GONE);
            remoteViews.setTextViewText(R.id.text_notify_summary_detail, context.getString(R.string.booster_one_leaner_ignore_temp_default));
            remoteViews.setTextViewText(R.id.text_notify_summary_title, context.getString(R.string.booster_one_leaner_header));
        }


        notificationHelper.showNotification(NOTI_ID, R.mipmap.booster_logo_icon_nf, remoteViews,
                pendingIntent, false);
    }
}
