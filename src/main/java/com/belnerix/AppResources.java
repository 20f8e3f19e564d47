/*
 * Re-exports resource ids from R under nested classes, so the quick-swipe views and dialogs name
 * their style, sizes, colors, view id and attributes through one place.
 */
package com.belnerix;

/**
 * The resources the quick-swipe views and dialogs use.
 */
public final class AppResources {
    /**
     * Private, so no instance can be made; only the static members are used.
     */
    private AppResources() {
    }

    public static final class Styles {
        public static final int DialogStyle = R.style.DialogStyle;
    }

    /**
     * Only the ids are copied; the actual sizes and colors come from the resources when read.
     */
    public static final class dimen {
        public static final int anglelogo_size = R.dimen.anglelogo_size;
        public static final int angleindicator_size = R.dimen.angleindicator_size;
        public static final int angleview_indicatorview_distance = R.dimen.angleview_indicatorview_distance;
    }

    public static final class color {
        public static final int arcBorder = R.color.arcBorder;
        public static final int warning_color = R.color.warning_color;
    }

    public static final class id {
        public static final int appindex_item_check = R.id.appindex_item_check;
    }

    /**
     * Loading is the attribute array to pass to obtainStyledAttributes; each Loading_ constant is
     * the index of one attribute in the TypedArray that call returns.
     */
    public static final class styleable {
        public static final int[] Loading = R.styleable.Loading;
        public static final int Loading_outer_width = R.styleable.Loading_outer_width;
        public static final int Loading_outer_color = R.styleable.Loading_outer_color;
        public static final int Loading_inner_width = R.styleable.Loading_inner_width;
        public static final int Loading_inner_color = R.styleable.Loading_inner_color;
        public static final int Loading_inner_rotating_speed = R.styleable.Loading_inner_rotating_speed;
    }
}
