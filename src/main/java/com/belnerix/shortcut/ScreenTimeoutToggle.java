/*
 * Reports the system screen-off timeout as one of seven fixed steps, from 15 seconds to 30
 * minutes, each with its own icon and label, and can reset it to the shortest step.
 * getTimeoutBucket is the shared reader behind getIcon and getLabel. readTimeout and writeTimeout
 * go straight to Settings.System and swallow any exception. The single instance holds no state of
 * its own.
 */
package com.belnerix.shortcut;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;

import com.belnerix.DrawableIds;
import com.belnerix.StringIds;

// 自动熄屏时间
public class ScreenTimeoutToggle extends ToggleItem {

	/**
	 * Timeout steps in milliseconds, the unit stored in Settings.System.SCREEN_OFF_TIMEOUT.
	 */
	private static final int TIMEOUT_30S = 30000;

	private static final int TIMEOUT_15S = 15000;

	private static final int TIMEOUT_1M = 60000;

	private static final int TIMEOUT_2M = 120000;

	private static final int TIMEOUT_5M = 300000;

	private static final int TIMEOUT_10M = 600000;

	private static final int TIMEOUT_30M = 1800000;

	@Override
	public BitmapDrawable getIcon(Context context) {
		switch (getTimeoutBucket(context)) {
		case TIMEOUT_15S:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_15s);
		case TIMEOUT_30S:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_30s);
		case TIMEOUT_1M:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_60s);
		case TIMEOUT_2M:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_2m);
		case TIMEOUT_5M:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_5m);
		case TIMEOUT_10M:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_10m);
		case TIMEOUT_30M:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_30m);
		}
		// Reached when getTimeoutBucket returns -1, so an unreadable or out-of-range timeout shows
		// the 15-second icon; getLabel gives an empty label in that case.
		return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_screen_timeout_15s);
	}

	@Override
	public String getLabel(Context context) {
		switch (getTimeoutBucket(context)) {
		case TIMEOUT_15S:
			return context.getResources().getString(StringIds.time_15);
		case TIMEOUT_30S:
			return context.getResources().getString(StringIds.time_30);
		case TIMEOUT_1M:
			return context.getResources().getString(StringIds.time_60);
		case TIMEOUT_2M:
			return context.getResources().getString(StringIds.time_120);
		case TIMEOUT_5M:
			return context.getResources().getString(StringIds.time_300);
		case TIMEOUT_10M:
			return context.getResources().getString(StringIds.time_600);
		case TIMEOUT_30M:
			return context.getResources().getString(StringIds.time_1800);
		}
		return "";
	}

	/**
	 * Returns 0 when the read fails, and getTimeoutBucket maps that to -1.
	 */
	private int readTimeout(Context context) {
		int timeout = 0;
		try {
			timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeout;
	}

	/**
	 * A failed write is printed and ignored, so callers such as reset get no sign that the setting
	 * did not change.
	 */
	private void writeTimeout(int value, Context context) {
		try {
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reset(Context context) {
		writeTimeout(TIMEOUT_15S, context);
	}

	/**
	 * Rounds the stored timeout up to the next step: 45000 ms falls in 30001..60000 and returns
	 * TIMEOUT_1M, while 15000 returns TIMEOUT_15S exactly. Zero, negative values and anything
	 * above 1800000 return -1.
	 */
	public int getTimeoutBucket(Context context) {
		int timeout = readTimeout(context);
		if (0 < timeout && timeout <= TIMEOUT_15S) {
			return TIMEOUT_15S;
		}
		if (TIMEOUT_15S < timeout && timeout <= TIMEOUT_30S) {
			return TIMEOUT_30S;
		}
		if (TIMEOUT_30S < timeout && timeout <= TIMEOUT_1M) {
			return TIMEOUT_1M;
		}
		if (TIMEOUT_1M < timeout && timeout <= TIMEOUT_2M) {
			return TIMEOUT_2M;
		}
		if (TIMEOUT_2M < timeout && timeout <= TIMEOUT_5M) {
			return TIMEOUT_5M;
		}
		if (TIMEOUT_5M < timeout && timeout <= TIMEOUT_10M) {
			return TIMEOUT_10M;
		}
		if (TIMEOUT_10M < timeout && timeout <= TIMEOUT_30M) {
			return TIMEOUT_30M;
		}
		return -1;
	}

	private volatile static ScreenTimeoutToggle instance = null;

	// private constructor
	private ScreenTimeoutToggle() {
		super();
	}

	/**
	 * Lazily creates the single instance with double-checked locking on the class. The field is
	 * volatile so that other threads see a fully built instance.
	 */
	public static ScreenTimeoutToggle getInstance() {
		if (instance == null) {
			synchronized (ScreenTimeoutToggle.class) {
				if (instance == null) {
					instance = new ScreenTimeoutToggle();
				}
			}
		}
		return instance;
	}
}
