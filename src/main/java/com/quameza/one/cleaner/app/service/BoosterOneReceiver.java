/*
 * On every broadcast it receives, whatever the action, asks the system to start BoosterOneService
 * as a foreground service.
 */
package com.quameza.one.cleaner.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class BoosterOneReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, new Intent(context, BoosterOneService.class));
    }
}
