/*
 * Gives the quick-swipe tool icons fixed names by copying their R.drawable ids. Toggle classes
 * such as WifiToggle and AirplaneModeToggle read the current system state and load the matching
 * id.
 */
package com.belnerix;

/**
 * The state icons of the quick-swipe tools.
 */
public final class DrawableIds {
    /**
     * Private, so no instance can be made; only the static ids are used.
     */
    private DrawableIds() {
    }

    /**
     * Two-state tools come as _on/_off pairs; WifiToggle and AirplaneModeToggle pick the _on id
     * when their setting is on and the _off id otherwise.
     */
    public static final int ic_auto_orientation_on = R.drawable.ic_auto_orientation_on;
    public static final int ic_auto_orientation_off = R.drawable.ic_auto_orientation_off;
    public static final int ic_bluetooth_on = R.drawable.ic_bluetooth_on;
    public static final int ic_bluetooth_off = R.drawable.ic_bluetooth_off;
    public static final int ic_flashlight_on = R.drawable.ic_flashlight_on;
    public static final int ic_flashlight_off = R.drawable.ic_flashlight_off;
    public static final int ic_wifi_on = R.drawable.ic_wifi_on;
    public static final int ic_wifi_off = R.drawable.ic_wifi_off;
    public static final int ic_airplane_on = R.drawable.ic_airplane_on;
    public static final int ic_airplane_off = R.drawable.ic_airplane_off;
    /**
     * The ringer tool has three icons instead of an on/off pair.
     */
    public static final int ic_ringer_silent = R.drawable.ic_ringer_silent;
    public static final int ic_client_vibrate_setting = R.drawable.ic_client_vibrate_setting;
    public static final int ic_ringer_normal = R.drawable.ic_ringer_normal;
    /**
     * Brightness icons: one for automatic brightness, one named normal and fixed percentage
     * levels.
     */
    public static final int ic_screen_lightness_auto = R.drawable.ic_screen_lightness_auto;
    public static final int ic_screen_lightness_normal = R.drawable.ic_screen_lightness_normal;
    public static final int ic_screen_lightness_50 = R.drawable.ic_screen_lightness_50;
    public static final int ic_screen_lightness_75 = R.drawable.ic_screen_lightness_75;
    public static final int ic_screen_lightness_100 = R.drawable.ic_screen_lightness_100;
    /**
     * Screen timeout icons, one per timeout step, from the shortest name to the longest.
     */
    public static final int ic_screen_timeout_15s = R.drawable.ic_screen_timeout_15s;
    public static final int ic_screen_timeout_30s = R.drawable.ic_screen_timeout_30s;
    public static final int ic_screen_timeout_60s = R.drawable.ic_screen_timeout_60s;
    public static final int ic_screen_timeout_2m = R.drawable.ic_screen_timeout_2m;
    public static final int ic_screen_timeout_5m = R.drawable.ic_screen_timeout_5m;
    public static final int ic_screen_timeout_10m = R.drawable.ic_screen_timeout_10m;
    public static final int ic_screen_timeout_30m = R.drawable.ic_screen_timeout_30m;
}
