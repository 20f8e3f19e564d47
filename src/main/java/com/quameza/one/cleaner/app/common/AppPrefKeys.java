/*
 * Preference key names shared across the app; RateDialogHelper reads the rate-shown flag and
 * install time through these keys.
 */
package com.quameza.one.cleaner.app.common;

public class AppPrefKeys {
  public static final String EMPTY_KEY = "";

  public static final String APP_STARTED_KEY = "APP_STARTED";
  public static final String FIRST_START_KEY = "FIRST_START";
  public static final String FIRST_START_FOR_CAMPAIGN_KEY = "first_start_for_campaign";
  public static final String SHOW_QUICK_SWIPE_GUIDE_KEY = "SHOW_QUICK_SWIPE_GUIDE";

  /**
   * RateDialogHelper reads this key as a long millisecond timestamp.
   */
  public static final String INSTALL_TIME_KEY = "INSTALL_TIME";
  public static final String PLAY_RATE_SHOWED_KEY = "PLAY_RATE_SHOWED";

  public static final String CAMPAIGN_KEY = "CAMPAIGN";

  public static final String SMART_CHARGE_ENABLE_KEY = "SMART_CHARGE_ENABLE";
}
