/*
 * Holds a five-minute interval in milliseconds and preference keys for the last run time of four
 * features.
 */
package com.quameza.one.cleaner.app.common;

public class TimingConstants {
  /**
   * 1000 * 60 * 5 = 300000 ms, computed as an int and widened to long.
   */
  public static final long INTERVAL_MILLIS = 1000 * 60 * 5;
  public static final String LAST_BOOST_TIME_KEY = "LAST_BOOST_TIME";
  public static final String LAST_CPU_COOLER_TIME_KEY = "LAST_CPU_COOLER_TIME";
  public static final String LAST_ZEN_BOOSTER_TIME_KEY = "LAST_ZEN_BOOSTER_TIME";
  public static final String LAST_BATTERY_SAVER_TIME_KEY = "LAST_BATTERY_SAVER_TIME";
}
