/*
 * Reads and writes the system accelerometer-rotation setting and picks an on or off icon from it.
 * The class holds no state, so each call goes straight to the settings store. After writing,
 * writeAutoRotate notifies observers of the setting's URI so that they see the new value.
 */
package com.belnerix.shortcut;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;

import com.belnerix.DrawableIds;

public class AutoRotateToggle {
	public static void writeAutoRotate(ContentResolver resolver, int mode) {
		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, mode);
		resolver.notifyChange(uri, null);
	}

	/**
	 * Returns 0 when the setting is missing, and getIcon shows that as off; any nonzero value
	 * shows as on.
	 */
	public static int readAutoRotate(Context context) {
		int mode = 0;
		try {
			mode = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		return mode;
	}

	public static BitmapDrawable getIcon(Context context) {
		if (readAutoRotate(context) == 0) {
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_auto_orientation_off);
		} else {
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_auto_orientation_on);
		}
	}
}
