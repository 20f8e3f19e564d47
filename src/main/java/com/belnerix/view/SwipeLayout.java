/*
 * Hosts the quick-swipe overlay as its own full-screen window and ties its dimmed background to
 * the corner fan's scale. showLeft or showRight places the fan, resets it to fully closed and adds
 * the window. The fan, as the listener registered on it, then drives the background alpha while it
 * scales and asks for close once it has shut. The showing flag pairs each addView with one
 * removeView, so repeated show or close calls do nothing.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belnerix.R;

/**
 * The full-screen overlay window of quick swipe: a dimmed background, the corner fan
 * (AngleLayout) and the two editors. It is added to the window manager when the fan opens on a
 * side and removed when the fan has closed.
 */
public class SwipeLayout extends FrameLayout implements AngleLayout.OnOffListener {

    /**
     * Taken from the constructor's context and used for both adding and removing this view as an
     * overlay window.
     */
    private final WindowManager windowManager;
    /**
     * True only between a successful addView in show and the removeView in close. It is what keeps
     * a second show or close from adding or removing the window twice.
     */
    private boolean showing;
    private View backgroundView;
    private AngleLayout angleLayout;
    private EditFavoriteLayout editFavoriteLayout;
    private EditToolsLayout editToolsLayout;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The child views exist only after inflation, so the getters and every show or close call
     * return or use null until this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backgroundView = findViewById(R.id.swipe_background);
        angleLayout = findViewById(R.id.angle_layout);
        editFavoriteLayout = findViewById(R.id.edit_favorite_layout);
        editToolsLayout = findViewById(R.id.edit_tools_layout);
        angleLayout.setOnOffListener(this);
    }

    public AngleLayout getAngleLayout() {
        return angleLayout;
    }

    public EditFavoriteLayout getEditFavoriteLayout() {
        return editFavoriteLayout;
    }

    public EditToolsLayout getEditToolsLayout() {
        return editToolsLayout;
    }

    /**
     * No new swipe opens the fan while an editor is open.
     */
    public boolean isSwipeEnabled() {
        // A GONE or INVISIBLE editor counts as closed. Only View.VISIBLE blocks a swipe.
        return editFavoriteLayout.getVisibility() != View.VISIBLE && editToolsLayout.getVisibility() != View.VISIBLE;
    }

    public boolean isAngleShowing() {
        return showing;
    }

    /**
     * The side must be set before show adds the window, and the guide is shown only once the
     * window is in place. Left passes guide 0 and right passes 1.
     */
    public void showLeft() {
        if (!showing) {
            angleLayout.setPositionLeft();
            show();
            angleLayout.showGuide(0);
        }
    }

    public void showRight() {
        if (!showing) {
            angleLayout.setPositionRight();
            show();
            angleLayout.showGuide(1);
        }
    }

    /**
     * Fan scale and background alpha are set to 0 before the window is added, so the first frame
     * shows the fan closed and no dimming. showing is set only after addView returns, so a failed
     * add leaves the layout still closed.
     */
    private void show() {
        angleLayout.resetLayoutScale();
        angleLayout.setAngleLayoutScale(0);
        setSwipeBackgroundViewAlpha(0);
        // FLAG_NOT_FOCUSABLE keeps key and input focus with whatever is underneath. TRANSLUCENT
        // lets the undimmed parts show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, EdgeView.overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(this, params);
        showing = true;
    }

    /**
     * Clamps to 0..1. For example, 1.3 becomes 1 and -0.2 becomes 0.
     */
    public void setSwipeBackgroundViewAlpha(float alpha) {
        backgroundView.setAlpha(Math.max(0, Math.min(1, alpha)));
    }

    public void showEditTools() {
        editToolsLayout.setVisibility(View.VISIBLE);
    }

    public void hideEditTools() {
        editToolsLayout.setVisibility(View.GONE);
    }

    public void showEditFavorite() {
        editFavoriteLayout.setVisibility(View.VISIBLE);
    }

    public void hideEditFavorite() {
        editFavoriteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScaleChanged(float scale) {
        // The background dims in step with the fan, from clear at scale 0 to fully dim at scale 1.
        setSwipeBackgroundViewAlpha(scale);
    }

    @Override
    public void onOffFinished() {
        close();
    }

    /**
     * Removes the overlay, leaving edit mode and any open editor; does nothing when it is not
     * showing.
     */
    public void close() {
        // Editors and edit state are reset before the window goes, so the next showLeft or
        // showRight starts from plain fan mode.
        if (showing) {
            showing = false;
            hideEditFavorite();
            hideEditTools();
            angleLayout.setEditState(0);
            windowManager.removeView(this);
        }
    }
}
