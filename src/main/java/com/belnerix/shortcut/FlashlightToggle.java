package com.belnerix.shortcut;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.widget.Toast;

import com.belnerix.DrawableIds;
import com.belnerix.R;

public class FlashlightToggle extends ToggleItem {

	/**
	 * Flash mode read when the camera was opened; release() writes it back before freeing the
	 * camera.
	 */
	private static String flashMode = null;

	private Parameters parameters = null;

	private static Camera camera = null;

	private static boolean flashOn;

	// private constructor to enforce as singleton
	private FlashlightToggle() {}

	@Override
	public String getLabel(Context context) {
		return null;
	}

	@Override
	public BitmapDrawable getIcon(Context context) {
		if (isOn()) {
			return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_flashlight_on);
		}
		return (BitmapDrawable) context.getResources().getDrawable(DrawableIds.ic_flashlight_off);
	}

	// release the flashlight
	public synchronized void release() {
		if (camera != null) {
			// parameters is still null when open() failed before reading them. A failed camera may
			// refuse the old mode too; it is released all the same.
			if (parameters != null) {
				try {
					parameters.setFlashMode(flashMode);
					camera.setParameters(parameters);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			camera.release();
			camera = null;
			flashOn = false;
		}
	}

	// is the flashlight turned on
	public boolean isOn() {
		return flashOn;
	}

	// turn off the flash and release the camera
	public synchronized void turnOff() {
		if (camera != null) {
			flashOn = false;
			camera.stopPreview();
			parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
		// Runs even when no camera is held; release() then does nothing.
		release();
	}

	// on start open the camera and turn on
	public synchronized void turnOn(Context context) {
		if (camera == null) {
			open(context);
		}
		// open() can leave camera null (no flash feature or Camera.open failed), so check again
		// before using it.
		if (camera != null) {
			flashOn = true;
			parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		}
	}

	// on -> off, off -> on
	public synchronized void toggle(Context context) {
		try {
			if (flashOn) {
				turnOff();
			} else if (!flashOn) {
				turnOn(context);
			}
		} catch (RuntimeException e) {
			// frees the camera and marks the torch off
			release();
			Toast.makeText(context, R.string.flashlight_failed, Toast.LENGTH_SHORT).show();
		}
	}

	// open the camera and extract parameters
	public synchronized void open(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				camera = Camera.open();
				// A preview needs a target surface; an offscreen SurfaceTexture lets startPreview
				// run without a visible view.
				camera.setPreviewTexture(new SurfaceTexture(0));
			} catch (Exception e) {
				release();
				Toast.makeText(context.getApplicationContext(), R.string.flashlight_failed, Toast.LENGTH_LONG).show();
			}
			if (camera != null) {
				parameters = camera.getParameters();
				flashMode = parameters.getFlashMode();
			}
			// Ensures release() always has a non-null mode to restore.
			if (flashMode == null) {
				flashMode = Parameters.FLASH_MODE_OFF;
			}
		} else {
			Toast.makeText(context, R.string.flashlight_failed, Toast.LENGTH_LONG).show();
		}
	}

	public void setOn(boolean isOn) {
		flashOn = isOn;
	}

	private static FlashlightToggle instance = null;

	public static FlashlightToggle getInstance() {
		if (instance == null) {
			synchronized (FlashlightToggle.class) {
				if (instance == null) {
					instance = new FlashlightToggle();
				}
			}
		}
		return instance;
	}

}
