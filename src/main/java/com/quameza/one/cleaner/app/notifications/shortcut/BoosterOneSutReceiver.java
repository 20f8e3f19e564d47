/*
 * Handles taps from the notification widget, choosing the action from an int extra. The torch type
 * flips the torch and redraws the widget with the current free-memory percent. The close type
 * shows a short toast and opens the screen that offers to turn the shortcut off.
 */
package com.quameza.one.cleaner.app.notifications.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quameza.base.memory.MemoryUtils;
import com.quameza.one.cleaner.app.BoosterOneApplication;

public class BoosterOneSutReceiver extends BroadcastReceiver {

    public static final String SHORTCUT_ACTION = "co.zen.SHORTCUT_RECEIVER";
    public static final String EXTRA_SHORTCUT_TYPE = "SHORTCUT_TYPE";

    public static final int TYPE_TOGGLE_FLASH = 0;
    public static final int TYPE_CLOSE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, it falls back to the torch type.
        int shortcutType = intent.getIntExtra(EXTRA_SHORTCUT_TYPE, TYPE_TOGGLE_FLASH);
        switch (shortcutType) {
            case TYPE_TOGGLE_FLASH: {
                // The application's torch flag holds the torch state. It is flipped
                // when the torch was switched so the next tap inverts it, and the widget reads it
                // to choose the switch icon.
                boolean enabled = BoosterOneApplication.isTorchOn();
                if (FlashlightHelper.setTorchEnabled(!enabled)) {
                    BoosterOneApplication.setTorchOn(!enabled);
                }

                // The widget is redrawn even when switching failed, so its switch icon still
                // matches the unchanged flag.
                ShortcutWidgetManager.getInstance()
                        .showProgressWidget(BoosterOneApplication.getContext(),
                                MemoryUtils.getFreeMemoryPercent(BoosterOneApplication.getContext()));
                break;
            }
            case TYPE_CLOSE: {
                Toast.makeText(context, "close", Toast.LENGTH_SHORT).show();

                Intent activityIntent = new Intent(context, ClosBoosterOnehortcutActivity.class);
                // A receiver's context has no task, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            }
        }
    }
}
