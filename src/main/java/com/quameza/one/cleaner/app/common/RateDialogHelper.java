/*
 * Returns true only when the rate-shown flag in the default MMKV store is unset and at least three
 * whole days have passed since the stored install time.
 */
package com.quameza.one.cleaner.app.common;

import com.tencent.mmkv.MMKV;

public class RateDialogHelper {

  public static boolean shouldShowRateDialog(){
    long now = System.currentTimeMillis();

    boolean rateShowed = MMKV.defaultMMKV().decodeBool(AppPrefKeys.PLAY_RATE_SHOWED_KEY, false);
    long installTime = MMKV.defaultMMKV().decodeLong(AppPrefKeys.INSTALL_TIME_KEY, now);

    // Integer division truncates, so 71 hours gives 2 days and false; a missing install time
    // defaults to now and gives 0.
    int daysPast = (int) ((now - installTime) / (1000 * 60 * 60 * 24));
    int minDaysForRate = 3;
    return !rateShowed && daysPast >= minDaysForRate;
  }
}
