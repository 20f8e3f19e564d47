package com.garvabex.analytics.advertising;

import android.os.Environment;
import android.os.StatFs;

public class StorageInfo {

    /**
     * Free bytes of the internal storage.
     */
    public static long getAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Total bytes of the external storage.
     */
    public static long getExternalSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }
}
