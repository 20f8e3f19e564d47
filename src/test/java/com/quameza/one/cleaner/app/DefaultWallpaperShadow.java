package com.quameza.one.cleaner.app;

import android.app.WallpaperManager;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device shows its default wallpaper. Replaces Robolectric's own WallpaperManager shadow,
 * which names a class that android-all 15 lacks and so fails on any call.
 */
@Implements(WallpaperManager.class)
public class DefaultWallpaperShadow {
    @Implementation
    protected ParcelFileDescriptor getWallpaperFile(int which) {
        return null;
    }
}
