/*
 * Reports the size of the primary external storage volume from StatFs, either as raw bytes or as
 * one-decimal strings in decimal GB and MB (10^9 and 10^6 bytes). Each call builds a new StatFs,
 * so the used figure is the difference of two separate readings.
 */
package com.quameza.base.storage;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

public class StorageStats2 {

    public static long getAvailableBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The long cast comes before the multiply, so block size times block count does not
        // overflow int.
        return (long) stat.getBlockSize() * stat.getAvailableBlocks();
    }

    public static String getAvailableGb() {
        // For example, 12,345,678,901 bytes gives 12.3.
        return (String.format(Locale.getDefault(), "%1.1f",
                getAvailableBytes() / 1000000000f));
    }

    public static String getAvailableMb() {
        return (String.format(Locale.getDefault(), "%1.1f",
                getAvailableBytes() / 1000000f));
    }


    public static long getTotalBytes() {
        StatFs stat = null;
        File extDir = Environment.getExternalStorageDirectory();
        try {
            stat = new StatFs(extDir.getPath());
            return (long) stat.getBlockSize() * stat.getBlockCount();
        } catch (Exception e) {
            // Any StatFs failure returns 1 byte, which formats as 0.0 in both GB and MB.
            return 1;
        }
    }

    public static String getTotalGb() {
        return (String.format(Locale.getDefault(), "%1.1f",
                getTotalBytes() / 1000000000f));
    }

    public static String getTotalMb() {
        return (String.format(Locale.getDefault(), "%1.1f",
                getTotalBytes() / 1000000f));
    }

    public static long getUsedBytes() {
        return getTotalBytes() - getAvailableBytes();
    }

    public static String getUsedGb() {
        return (String.format(Locale.getDefault(), "%1.1f",
                getUsedBytes() / 1000000000f));
    }

    public static String getUsedMb() {
        return (String.format(Locale.getDefault(), "%1.1f",
                getUsedBytes() / 1000000f));
    }

}
