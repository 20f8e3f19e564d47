/*
 * Shows the system ringer mode as a label and an icon, and steps it through silent, vibrate and
 * normal via AudioManager. One instance holds the AudioManager taken from the context of the first
 * getInstance call. Every read goes back to AudioManager through getRingerMode, so the label, the
 * icon and the next cycle step follow the current system mode rather than a cached one.
 */
package com.belnerix.shortcut;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;

import com.belnerix.DrawableIds;
import com.belnerix.StringIds;

// 铃声模式切换
public class RingerModeToggle extends ToggleItem {

	private AudioManager audioManager;

	// private constructor to enforce as singleton
	private RingerModeToggle(Context context) {
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
	}

	@Override
	public String getLabel(Context context) {
		switch (getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			return context.getResources().getString(StringIds.scene_mode_1);
		case AudioManager.RINGER_MODE_VIBRATE:
			return context.getResources().getString(StringIds.scene_mode_0);
		case AudioManager.RINGER_MODE_NORMAL:
			return context.getResources().getString(StringIds.scene_mode_2);
		// Any mode outside the three constants gets an empty label, while getIcon shows the normal
		// icon for the same case.
		default:
			return "";
		}
	}

	@Override
	public BitmapDrawable getIcon(Context context) {
		switch (getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_ringer_silent);
		case AudioManager.RINGER_MODE_VIBRATE:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_client_vibrate_setting);
		case AudioManager.RINGER_MODE_NORMAL:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_ringer_normal);
		default:
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_ringer_normal);
		}
	}

	/**
	 * System-stream volume sampled once in the constructor; nothing in this class updates it
	 * afterwards.
	 */
	int savedVolume;

	// cycle ringer mode: silent -> vibrate -> normal -> silent
	public void cycleRingerMode() {
		// A mode value outside the three cases matches no branch and is left unchanged.
		switch (getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			break;
		}

	}

	// return AudioManager.RINGER_MODE_NORMAL (2), AudioManager.RINGER_MODE_SILENT (0),
	// AudioManager.RINGER_MODE_VIBRATE (1)
	public int getRingerMode() {
		return audioManager.getRingerMode();
	}

	private volatile static RingerModeToggle instance = null;

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static RingerModeToggle getInstance(Context context) {
		if (instance == null) {
			synchronized (RingerModeToggle.class) {
				if (instance == null) {
					instance = new RingerModeToggle(context);
				}
			}
		}
		return instance;
	}
}
