/*
 * Collects the app's R string ids as constants for the base code to use, covering the storage size
 * units and the ok and cancel labels. The private constructors prevent instances of either class.
 */
package com.quameza.base;

import com.quameza.one.cleaner.app.R;

/**
 * The app's resources that the shared base code uses.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Strings {
        public static final int storage_b = R.string.storage_b;
        public static final int storage_kb = R.string.storage_kb;
        public static final int storage_mb = R.string.storage_mb;
        public static final int storage_gb = R.string.storage_gb;
        public static final int ok = R.string.ok;
        public static final int cancel = R.string.cancel;

        private Strings() {
        }
    }
}
