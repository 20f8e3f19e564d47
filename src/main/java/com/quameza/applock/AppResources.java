/*
 * Collects the R ids, layouts and strings that the pattern creation and unlock screens use, under
 * short nested id, layout and string holders. Each constant just copies the matching R value. The
 * screens and their view binding read these names instead of R directly, so renaming a resource
 * means updating both R and this copy.
 */
package com.quameza.applock;

/**
 * The resources of the pattern screens (lock/*).
 */
public final class AppResources {
    /**
     * Private, with nothing inside, so the holder is never instantiated and only its constants are
     * used.
     */
    private AppResources() {
    }

    /**
     * View ids that the view binding looks up in the two screens' layouts.
     */
    public static final class id {
        public static final int lock_pattern_view = R.id.lock_pattern_view;
        public static final int text_create_pattern_title = R.id.text_create_pattern_title;
        public static final int text_create_pattern_tip = R.id.text_create_pattern_tip;
        public static final int unlock_lock_view = R.id.unlock_lock_view;
        public static final int unlock_icon = R.id.unlock_icon;
        public static final int bg_layout = R.id.bg_layout;
        public static final int app_logo = R.id.app_logo;
        public static final int unlock_text = R.id.unlock_text;
        public static final int unlock_layout = R.id.unlock_layout;
    }

    /**
     * Layouts returned by the two screens' getLayoutId.
     */
    public static final class layout {
        public static final int activity_create_gesture = R.layout.activity_create_gesture;
        public static final int activity_unlock = R.layout.activity_unlock;
    }

    /**
     * Title and tip texts for creating, confirming and unlocking.
     */
    public static final class string {
        public static final int unlock_pattern = R.string.unlock_pattern;
        public static final int unlock_pattern_tip = R.string.unlock_pattern_tip;
        public static final int applock_create_pattern = R.string.applock_create_pattern;
        public static final int applock_create_pattern_tip = R.string.applock_create_pattern_tip;
        public static final int applock_confirm_pattern = R.string.applock_confirm_pattern;
        public static final int applock_pattern_mismatch = R.string.applock_pattern_mismatch;
    }
}
