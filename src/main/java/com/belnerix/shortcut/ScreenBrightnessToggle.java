/*
 * Maps the system screen-brightness settings to an automatic level, four brightness buckets and an
 * error value, and cycles through them by changing both the live backlight and the stored setting.
 * readBrightnessLevel is the single reader: getLabel, getIcon and cycleBrightness all switch on
 * its result. cycleBrightness writes values chosen so that the next read lands in the next bucket.
 * The live backlight is set by reflection on the power manager's internal service, while the mode
 * and brightness are stored through Settings.System.
 */
package com.belnerix.shortcut;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;

import com.belnerix.DrawableIds;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenBrightnessToggle extends ToggleItem {

	private static final int BRIGHTNESS_0 = 0;

	private static final int BRIGHTNESS_64 = 64;

	private static final int BRIGHTNESS_127 = 127;

	private static final int BRIGHTNESS_191 = 191;

	private static final int BRIGHTNESS_255 = 255;

	/**
	 * Negative, so it differs from every bucket value and from the automatic level.
	 */
	private static final int BRIGHTNESS_UNKNOWN = -1;

	private PowerManager powerManager;

	private ScreenBrightnessToggle(Context context) {
		this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	// 0 while automatic brightness is on, otherwise the brightness bucket; -1 on error
	private int readBrightnessLevel(Context context) {
		try {
			// A missing mode key throws SettingNotFoundException, which lands in the catch and
			// yields BRIGHTNESS_UNKNOWN.
			int automatic = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
			if (automatic == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				return BRIGHTNESS_0;
			}

			int brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness",
					BRIGHTNESS_UNKNOWN);
			// Buckets round up: 1..64 gives 64, 65..127 gives 127, 128..191 gives 191 and 192..255
			// gives 255. A stored 0, a value above 255, or a missing key (default -1) falls
			// through to BRIGHTNESS_UNKNOWN, so 0 comes back only for automatic mode.
			if (0 < brightness && brightness <= BRIGHTNESS_64) {
				return BRIGHTNESS_64;
			}
			if (BRIGHTNESS_64 < brightness && brightness <= BRIGHTNESS_127) {
				return BRIGHTNESS_127;
			}
			if (BRIGHTNESS_127 < brightness && brightness <= BRIGHTNESS_191) {
				return BRIGHTNESS_191;
			}
			if (BRIGHTNESS_191 < brightness && brightness <= BRIGHTNESS_255) {
				return BRIGHTNESS_255;
			}
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		return BRIGHTNESS_UNKNOWN;
	}

	@Override
	public String getLabel(Context context) {
		int mode = readBrightnessLevel(context);
		switch (mode) {
		case BRIGHTNESS_0:
			return "auto";
		case BRIGHTNESS_64:
			return "nomal";
		case BRIGHTNESS_127:
			return "50";
		case BRIGHTNESS_191:
			return "75";
		case BRIGHTNESS_255:
			return "100";
		case BRIGHTNESS_UNKNOWN:
			return "err";
		}
		return "";
	}

	@Override
	public BitmapDrawable getIcon(Context context) {
		int mode = readBrightnessLevel(context);
		switch (mode) {
		case BRIGHTNESS_0:
			return (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.ic_screen_lightness_auto);
		case BRIGHTNESS_64:
			return (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.ic_screen_lightness_normal);
		case BRIGHTNESS_127:
			return (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.ic_screen_lightness_50);
		case BRIGHTNESS_191:
			return (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.ic_screen_lightness_75);
		case BRIGHTNESS_255:
			return (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.ic_screen_lightness_100);
		case BRIGHTNESS_UNKNOWN:
			return (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.ic_screen_lightness_normal);
		}
		return null;
	}

	// step through the brightness buckets; after the brightest one switch to automatic brightness
	public void cycleBrightness(Context context) {
		int targetBrightness;
		switch (readBrightnessLevel(context)) {
		// Each target is one below the next bucket's top, which still falls inside that bucket.
		// From 64 the write is 126, which the next read maps to 127; from 127 it is 190, read as
		// 191; from 191 it is 254, read as 255.
		case BRIGHTNESS_64:
			targetBrightness = BRIGHTNESS_127 - 1;
			break;
		case BRIGHTNESS_127:
			targetBrightness = BRIGHTNESS_191 - 1;
			break;
		case BRIGHTNESS_191:
			targetBrightness = BRIGHTNESS_255 - 1;
			break;
		case BRIGHTNESS_255:
			// After the brightest bucket, auto mode is turned on; readBrightnessLevel then returns
			// 0 from the mode check whatever brightness is stored, so the backlight is left as is.
			enableAutoBrightness(context.getContentResolver());
			return;
		case BRIGHTNESS_UNKNOWN:
			// An unreadable level restarts the cycle at 63, which is read back as the 64 bucket.
			targetBrightness = BRIGHTNESS_64 - 1;
			break;
		case BRIGHTNESS_0:
			// Auto mode must be switched off first; otherwise the next read would return 0 again
			// from the mode check and the cycle would stay on automatic.
			disableAutoBrightness(context.getContentResolver());
			targetBrightness = BRIGHTNESS_64 - 1;
			break;
		default:
			targetBrightness = BRIGHTNESS_0;
			break;
		}
		// The live backlight is set before the stored value is written. A failure in setBacklight
		// is only printed, so the setting is still written.
		setBacklight(targetBrightness);
		writeBrightness(context.getContentResolver(), targetBrightness);
	}

	// set the backlight directly through the hidden power manager service
	private void setBacklight(int brightness) {
		// Reads the power manager's private mService field and invokes that object's
		// setBacklightBrightness(int) method, making both accessible first. Each listed reflection
		// failure is printed and swallowed, and the backlight is left unchanged.
		try {
			Field serviceField = Class.forName(this.powerManager.getClass().getName())
					.getDeclaredField("mService");
			serviceField.setAccessible(true);
			Object service = serviceField.get(this.powerManager);

			Method method = Class.forName(service.getClass().getName())
					.getDeclaredMethod("setBacklightBrightness", new Class[] { Integer.TYPE });
			method.setAccessible(true);
			Object[] args = new Object[] { Integer.valueOf(brightness) };
			method.invoke(service, args);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void writeBrightness(ContentResolver resolver, int brightness) {
		Settings.System.putInt(resolver, "screen_brightness", brightness);
	}

	public void enableAutoBrightness(ContentResolver resolver) {
		Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public void disableAutoBrightness(ContentResolver resolver) {
		Settings.System.putInt(resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	private volatile static ScreenBrightnessToggle instance = null;

	/**
	 * Only the first call's context supplies the PowerManager; later calls ignore their argument.
	 */
	public static ScreenBrightnessToggle getInstance(Context context) {
		if (instance == null) {
			synchronized (ScreenBrightnessToggle.class) {
				if (instance == null) {
					instance = new ScreenBrightnessToggle(context);
				}
			}
		}
		return instance;
	}
}
