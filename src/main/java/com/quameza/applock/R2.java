package com.quameza.applock;

/**
 * Resource ids as constants for ButterKnife annotations.
 */
public final class R2 {
    public static final class id {
        public static final int recycler_package_list = R.id.recycler_package_list;
    }
}
