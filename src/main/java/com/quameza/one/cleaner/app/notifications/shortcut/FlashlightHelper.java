/*
 * Switches the torch on or off and reports whether it worked. From API 23 it sets torch mode
 * through CameraManager on each back camera that has a flash. On older versions it opens the
 * legacy camera, keeps it in a static field while the torch is lit, and releases it when turning
 * off or on failure.
 */
package com.quameza.one.cleaner.app.notifications.shortcut;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.quameza.one.cleaner.app.BoosterOneApplication;

public class FlashlightHelper {

    // Before API 23 the torch stays lit only while the camera is held open.
    private static Camera camera;

    /**
     * Below API 23 it opens the camera, reads its parameters and releases it at once. On newer
     * versions it does nothing.
     */
    public static void logFlashStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Camera camera = Camera.open();
            Camera.Parameters p = camera.getParameters();

            camera.release();
        }
    }

    /**
     * Returns false when the torch could not be switched.
     */
    public static boolean setTorchEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager manager =
                    (CameraManager) BoosterOneApplication.getContext().getSystemService(Context.CAMERA_SERVICE);

            try {
                // Every matching camera is switched, so a device with several flash-equipped back
                // cameras toggles all of them.
                for (String cameraId : manager.getCameraIdList()) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);

                    Boolean flashStatus = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                    // Switch the torch only on back-facing cameras that have a flash
                    if ((flashStatus != null && flashStatus) && (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                        manager.setTorchMode(cameraId, enabled);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception returns false, and the receiver then leaves its torch flag as it
                // was.
                return false;
            }
        } else {
            try {
                // Reuses the camera held since the torch went on, so turning it off acts on that
                // same instance.
                if (camera == null) {
                    camera = Camera.open();
                }
                Camera.Parameters p = camera.getParameters();

                p.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
                // Turning off releases the camera, so the next enable opens a new one.
                if (!enabled) {
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Releasing on failure stops the static field from holding a camera left in an
                // unknown state.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                return false;
            }
        }
        return true;
    }
}
