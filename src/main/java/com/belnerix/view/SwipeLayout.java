package com.belnerix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The full-screen overlay window of quick swipe.
 */
public class SwipeLayout extends FrameLayout {

    private final WindowManager windowManager;
    private boolean showing;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Removes the overlay; does nothing when it is not showing.
     */
    public void close() {
        if (showing) {
            showing = false;
            windowManager.removeView(this);
        }
    }
}
