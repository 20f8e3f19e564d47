/*
 * Reads the global airplane-mode setting, where any non-zero value counts as on, and returns the
 * on or off icon to match.
 */
package com.belnerix.shortcut;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;

import com.belnerix.DrawableIds;

// Airplane mode: shows the state; it is switched in the system settings
public class AirplaneModeToggle {

	public static boolean isEnabled(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static BitmapDrawable getIcon(Context context) {
		if (isEnabled(context)) {
			// The cast needs both drawables to be bitmaps; any other drawable type throws
			// ClassCastException.
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_airplane_on);
		}
		return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_airplane_off);
	}
}
