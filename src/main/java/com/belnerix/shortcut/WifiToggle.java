/*
 * Keeps one static Wi-Fi state shared by all callers. It is read from WifiManager on first use and
 * whenever onWifiStateChanged is called, and setEnabled sets it as soon as a request is accepted;
 * getIcon picks the on or off icon from this cached state.
 */
package com.belnerix.shortcut;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;

import com.belnerix.DrawableIds;

// Wi-Fi toggle
public class WifiToggle {

	/**
	 * The state last asked for, until the system reports the actual one through
	 * onWifiStateChanged; null before the first read.
	 */
	private static Boolean enabled;

	private static WifiManager getWifiManager(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static void onWifiStateChanged(Context context) {
		enabled = getWifiManager(context).isWifiEnabled();
	}

	public static boolean isEnabled(Context context) {
		if (enabled == null) {
			onWifiStateChanged(context);
		}
		// After a change made elsewhere, this returns the old cached value until
		// onWifiStateChanged is called.
		return enabled;
	}

	public static void setEnabled(Context context, boolean on) {
		// The cache changes only when setWifiEnabled accepts the request; a refused request leaves
		// it as it was.
		if (getWifiManager(context).setWifiEnabled(on)) {
			enabled = on;
		}
	}

	public static BitmapDrawable getIcon(Context context) {
		if (isEnabled(context)) {
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_wifi_on);
		}
		return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_wifi_off);
	}
}
