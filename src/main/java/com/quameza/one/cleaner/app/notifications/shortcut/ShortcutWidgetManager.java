/*
 * Builds and posts the notification widget from one shared instance. showProgressWidget draws a
 * small ring bitmap showing a percentage and attaches activity launches to the shortcut icons. It
 * also sets the switch icon from the application's torch flag and gives that icon a broadcast to
 * the shortcut receiver. It then shows the views under a fixed id, which cancelWidgetNotification
 * cancels.
 */
package com.quameza.one.cleaner.app.notifications.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RemoteViews;

import com.quameza.base.util.NotificationHelper;
import com.quameza.base.util.SystemUtils;
import com.quameza.one.cleaner.app.BoosterOneApplication;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.boost.BooBoosterOnenktActivity;
import com.quameza.one.cleaner.app.clean.adapter.expandable.QuickBoosterOneEActivity;
import com.quameza.one.cleaner.app.hot_tools.battery.BaBoosterOnenActivity;
import com.quameza.one.cleaner.app.hot_tools.cooler.CBoosterOnePUCActivity;

public class ShortcutWidgetManager {

    private static final ShortcutWidgetManager instance = new ShortcutWidgetManager();

    private ShortcutWidgetManager() {
    }

    public static ShortcutWidgetManager getInstance() {
        return instance;
    }

    public void cancelWidgetNotification(Context context) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // This id must match the one showProgressWidget posts under.
        notificationHelper.cancelNotification(868);
    }

    public void showProgressWidget(Context context, int percent) {
        NotificationHelper notificationHelper = new NotificationHelper(context);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notif_widget);
        // Maps 0–100 to a sweep in degrees: for example, 45 gives 45 * 360 / 100f = 162.0,
        // truncated to 162.
        int degree = (int) (percent * 360 / 100f);

        // A 26 dp square bitmap, converted to pixels for the screen density.
        int size = SystemUtils.dpToPx(context, 26);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        Canvas canvas = new Canvas(bitmap);

        // The rectangle is inset by 2 px, half the 4 px stroke, so the ring is not clipped at the
        // bitmap's edges.
        RectF rectF = new RectF(2, 2, size - 2, size - 2);
        paint.setColor(0xffeaeff5);

        // Drawing order: the full background ring, then a filled wedge for the percentage, then a
        // stroked arc over its edge. Each arc starts at -90 degrees, the top, and sweeps
        // clockwise.
        canvas.drawArc(rectF, -90f, 360f, false, paint);

        paint.setColor(0x60b0dbfb);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rectF, -90f, degree, true, paint);

        paint.setColor(0xff1898fb);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, -90f, degree, false, paint);

        paint.setColor(0xff222222);
        paint.setTextSize(SystemUtils.dpToPx(context, 8));
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically: top is negative and bottom is positive, so subtracting half
        // of each puts the glyph box's middle on centerY.
        int y = (int) (rectF.centerY() - fm.top / 2 - fm.bottom / 2);

        canvas.drawText(percent + "%", rectF.centerX(), y, paint);

        // open boost activity
        Intent intent = new Intent(context, BooBoosterOnenktActivity.class);
        // The activity intents all use request code 0 but name different classes, so each one
        // yields its own PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(context,0, intent, 0);
        contentView.setOnClickPendingIntent(2131296613, pending);

        contentView.setImageViewBitmap(R.id.image_view_circle, bitmap);

        // open cooler activity
        intent = new Intent(context, CBoosterOnePUCActivity.class);
        pending = PendingIntent.getActivity(context,0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.image_view_cooler, pending);

        // open clean activity
        intent = new Intent(context, QuickBoosterOneEActivity.class);
        pending = PendingIntent.getActivity(context,0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.image_view_cpu, pending);

        // open battery activity
        intent = new Intent(context, BaBoosterOnenActivity.class);
        pending = PendingIntent.getActivity(context,0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.image_view_battery, pending);

        // toggle switch
        boolean enabled = BoosterOneApplication.isTorchOn();
        if (enabled) {
            contentView.setImageViewResource(R.id.image_view_switch, R.mipmap.switch_on);
        } else {
            contentView.setImageViewResource(R.id.image_view_switch, R.mipmap.switch_off);
        }

        // An explicit broadcast to the receiver with the torch type, which makes the receiver flip
        // the torch and call back here to redraw.
        Intent toggleIntent = new Intent(context.getApplicationContext(), BoosterOneSutReceiver.class);
        toggleIntent.setAction(BoosterOneSutReceiver.SHORTCUT_ACTION);
        toggleIntent.putExtra(BoosterOneSutReceiver.EXTRA_SHORTCUT_TYPE,
                BoosterOneSutReceiver.TYPE_TOGGLE_FLASH);

        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with request code
        // 2222 instead of keeping the old ones.
        PendingIntent togglePending = PendingIntent.getBroadcast(
                context.getApplicationContext(), 2222, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(2131296617, togglePending);

        // open close activity
        intent = new Intent(context, ClosBoosterOnehortcutActivity.class);
        pending = PendingIntent.getActivity(context,0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.image_view_close, pending);

        // Each call posts under id 868, the same id that cancelWidgetNotification cancels.
        notificationHelper.showNotification(868,
                R.mipmap.logo_notification,
                contentView, null, true);
    }
}
