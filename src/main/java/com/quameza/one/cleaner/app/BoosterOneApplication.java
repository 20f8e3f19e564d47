package com.quameza.one.cleaner.app;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.belnerix.LauncherModel;
import com.quameza.base.BaseApplication;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The app's Application: sets up the key-value store and keeps app-wide state.
 */
public class BoosterOneApplication extends BaseApplication {
    /**
     * Whether the flashlight that the notification toolbar switches is on.
     */
    private static boolean foreground;
    private static Bitmap blurredWallpaper;
    private LauncherModel launcherModel;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
    }

    public static boolean getForeground() {
        return foreground;
    }

    public static void setForeground(boolean foreground) {
        BoosterOneApplication.foreground = foreground;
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
     * The home-screen wallpaper, blurred by scaling it down and up again; read once, after the
     * storage permission is granted, and kept.
     */
    public static Bitmap getBlurredWallpaper() {
        if (blurredWallpaper == null) {
            Drawable wallpaper = WallpaperManager.getInstance(getContext()).getDrawable();
            if (wallpaper != null && wallpaper.getIntrinsicWidth() > 0 && wallpaper.getIntrinsicHeight() > 0) {
                int width = wallpaper.getIntrinsicWidth();
                int height = wallpaper.getIntrinsicHeight();
                Bitmap small = Bitmap.createBitmap(Math.max(1, width / 16), Math.max(1, height / 16), Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(small);
                wallpaper.setBounds(0, 0, small.getWidth(), small.getHeight());
                wallpaper.draw(canvas);
                blurredWallpaper = Bitmap.createScaledBitmap(small, width, height, true);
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
