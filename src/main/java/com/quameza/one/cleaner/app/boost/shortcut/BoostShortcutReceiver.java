/*
 * Broadcast receiver whose onReceive ignores every broadcast it is given.
 */
package com.quameza.one.cleaner.app.boost.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BoostShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }


}
