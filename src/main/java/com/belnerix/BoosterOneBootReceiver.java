package com.belnerix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.belnerix.service.SwipeBoosterOneService;
import com.tencent.mmkv.MMKV;

/**
 * After a reboot, starts quick swipe again when it was switched on and the app may still draw
 * over other apps. Other broadcasts are ignored.
 */
public class BoosterOneBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)
                && MMKV.defaultMMKV().decodeBool("swipe_toogle", false)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context))) {
            ContextCompat.startForegroundService(context, new Intent(context, SwipeBoosterOneService.class));
        }
    }
}
