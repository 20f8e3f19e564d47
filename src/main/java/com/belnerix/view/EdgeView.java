/*
 * Turns a swipe that starts on a small overlay strip into listener calls that drive the fan.
 * setParams stores the side and the geometry. show, hide and applyLayout push these to the window
 * manager, and the shown flag keeps add and remove from running twice. onTouchEvent measures
 * straight-line distance from the touch-down point in screen coordinates. It starts a slide once
 * that distance passes the touch slop. It then reports a scale on each move and, on release,
 * whether the motion counted as a fling. The listener is called without a null check, so it must
 * be set before the strip can be touched.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.belnerix.R;

/**
 * A strip in a bottom corner of the screen, in its own overlay window. A swipe that starts on it
 * opens the fan: the swipe start, each step (as a scale, 1 once the finger has gone the fan's
 * size) and the release (isExpand for a fling) go to the listener.
 */
public class EdgeView extends View {

    public interface OnEdgeSlidingListener {
        void onEdgeStateChanged(View v, boolean isExpand);

        void onAngleScaleChanged(float scale);

        void onLeftSwipe();

        void onRightSwipe();
    }

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int touchSlop;
    private final int flingVelocity;
    private final int fullDistance;
    private OnEdgeSlidingListener listener;
    private VelocityTracker velocityTracker;
    private int side;
    private boolean shown;
    private boolean sliding;
    private float downX;
    private float downY;

    public EdgeView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width and height start at 0; setParams must run before show for the strip to have any
        // size. FLAG_NOT_FOCUSABLE leaves key input to the window below.
        params = new WindowManager.LayoutParams(0, 0, overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Ten times the platform's minimum fling speed, so only a fast release counts as a fling.
        flingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 10;
        // The distance at which the scale reaches 1.
        fullDistance = getResources().getDimensionPixelSize(R.dimen.item_size);
    }

    public static int overlayType() {
        // From Android O onward other overlay types are refused for app overlays, so
        // TYPE_APPLICATION_OVERLAY is used there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void setOnEdgeSlidingListener(OnEdgeSlidingListener listener) {
        this.listener = listener;
    }

    /**
     * side 1 puts the strip in the bottom left corner and 2 in the bottom right one, moved by x
     * and y.
     */
    public void setParams(int side, int x, int y, int width, int height) {
        this.side = side;
        params.gravity = Gravity.BOTTOM | (side == 1 ? Gravity.LEFT : Gravity.RIGHT);
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
    }

    /**
     * Changes made with setParams reach a visible strip only through this call.
     */
    public void applyLayout() {
        if (shown) {
            windowManager.updateViewLayout(this, params);
        }
    }

    public void show() {
        if (!shown) {
            windowManager.addView(this, params);
            shown = true;
        }
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(this);
            shown = false;
        }
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public int getState() {
        return side;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so the distance is not affected by the strip's own
        // position. On ACTION_DOWN this value comes from the previous gesture and is not used.
        float distance = (float) Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                sliding = false;
                // A fresh tracker each gesture; it is recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // The side callback fires once per gesture, when the finger first passes the slop.
                if (!sliding && distance > touchSlop) {
                    sliding = true;
                    if (side == 1) {
                        listener.onLeftSwipe();
                    } else {
                        listener.onRightSwipe();
                    }
                }
                if (sliding) {
                    // For example, with fullDistance 200, a distance of 50 gives 0.25, and
                    // anything past 200 stays at 1.
                    listener.onAngleScaleChanged(Math.min(1f, distance / fullDistance));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, the same unit as the scaled fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000);
                // A cancelled gesture never counts as a fling.
                boolean fling = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.hypot(velocityTracker.getXVelocity(), velocityTracker.getYVelocity()) > flingVelocity;
                velocityTracker.recycle();
                // A tap that never passed the slop reports nothing on release.
                if (sliding) {
                    sliding = false;
                    listener.onEdgeStateChanged(this, fling);
                }
                break;
        }
        return true;
    }
}
