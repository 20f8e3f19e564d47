/*
 * Copies the R.string ids of the tool state labels under fixed names, so shortcut code picks a
 * label without going through R.
 */
package com.belnerix;

/**
 * The state labels of the quick-swipe tools.
 */
public final class StringIds {
    private StringIds() {
    }

    /**
     * Three scene_mode labels, then the time_ labels in increasing order of their suffixes.
     */
    public static final int scene_mode_0 = R.string.scene_mode_0;
    public static final int scene_mode_1 = R.string.scene_mode_1;
    public static final int scene_mode_2 = R.string.scene_mode_2;
    public static final int time_15 = R.string.time_15;
    public static final int time_30 = R.string.time_30;
    public static final int time_60 = R.string.time_60;
    public static final int time_120 = R.string.time_120;
    public static final int time_300 = R.string.time_300;
    public static final int time_600 = R.string.time_600;
    public static final int time_1800 = R.string.time_1800;
}
