package com.quameza.applock.pattern;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.quameza.base.BaseApplication;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Intruder photos: when on, too many wrong patterns take a photo with the front camera, kept in
 * the app's external "intruder" folder as app_-_-_package_-_-_milliseconds.jpg.
 */
public class IntruderSettings {

    public static boolean isIntruderEnabled() {
        return MMKV.defaultMMKV().decodeBool("intruder_state", false);
    }

    public static void setIntruderEnabled(boolean enabled) {
        MMKV.defaultMMKV().encode("intruder_state", enabled);
    }

    /**
     * The wrong patterns allowed before a photo is taken, as set in the intruder settings.
     */
    public static int getIntruderChances() {
        return MMKV.defaultMMKV().decodeInt("intruder_count", 3);
    }

    /**
     * Photographs whoever tries to open this app.
     */
    public static void onTooManyAttempts() {
        onTooManyAttempts(BaseApplication.getContext().getPackageName());
    }

    public static void onTooManyAttempts(String packageName) {
        if (!isIntruderEnabled()) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                takePhoto(BaseApplication.getContext(), id, packageName);
                return;
            }
        }
    }

    private static void takePhoto(Context context, int cameraId, String packageName) {
        try {
            Camera camera = Camera.open(cameraId);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, (data, unused) -> {
                camera.release();
                AppInfo app = PackageUtils.getAppInfo(context, packageName);
                String name = (app != null ? app.getAppName() : packageName) + "_-_-_" + packageName
                        + "_-_-_" + System.currentTimeMillis() + ".jpg";
                try (FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir("intruder"), name))) {
                    out.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException | RuntimeException e) {
            // no camera access: the permission is off or another app holds the camera
            e.printStackTrace();
        }
    }
}
