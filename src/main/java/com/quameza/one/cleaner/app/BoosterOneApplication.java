package com.quameza.one.cleaner.app;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.belnerix.LauncherModel;
import com.quameza.base.BaseApplication;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.List;

/**
 * The app's Application: sets up the key-value store and keeps app-wide state.
 */
public class BoosterOneApplication extends BaseApplication {
    /**
     * Whether the flashlight that the notification toolbar switches is on.
     */
    private static boolean torchOn;
    private static Bitmap blurredWallpaper;
    private LauncherModel launcherModel;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
    }

    public static boolean isTorchOn() {
        return torchOn;
    }

    public static void setTorchOn(boolean torchOn) {
        BoosterOneApplication.torchOn = torchOn;
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The home-screen wallpaper, blurred by reading it at a sixteenth of its size and scaling it
     * up again; read once, after the storage permission is granted, and kept. Null while the
     * default wallpaper is shown, and before Android 7.0.
     */
    public static Bitmap getBlurredWallpaper() {
        if (blurredWallpaper == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ParcelFileDescriptor file = WallpaperManager.getInstance(getContext()).getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
            if (file != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 16;
                Bitmap small = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor(), null, options);
                try {
                    file.close();
                } catch (IOException ignored) {
                    // Read already; nothing to release.
                }
                if (small != null) {
                    blurredWallpaper = Bitmap.createScaledBitmap(small, small.getWidth() * 16, small.getHeight() * 16, true);
                }
            }
        }
        return blurredWallpaper;
    }

    /**
     * The quick-swipe launcher model, made on first use. A context that listens to the model
     * (the swipe service) is registered as its listener.
     */
    public LauncherModel getLauncherModel(Context context) {
        if (launcherModel == null) {
            launcherModel = new LauncherModel(this);
        }
        if (context instanceof LauncherModel.OnLauncherChangeListener) {
            launcherModel.setOnLauncherChangeListener((LauncherModel.OnLauncherChangeListener) context);
        }
        return launcherModel;
    }
}
