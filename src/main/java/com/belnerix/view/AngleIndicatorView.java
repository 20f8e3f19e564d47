/*
 * Draws three page labels on an arc around the bottom corner and brightens each one by how close
 * the scroll position is to it, mirrored for the right side. setScrollProgress takes a page plus a
 * fraction, as AngleView reports while turning, and redraws. A release anywhere in the view is
 * turned into a page index by its angle from the corner and passed to the listener.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belnerix.R;

/**
 * The page names around the fan's corner (recent, tools, favorites); the current one is bright.
 * A tap on a name asks for that page.
 */
public class AngleIndicatorView extends SideAwareView {

    public interface IndicatorScrollListener {
        void onViewsIndexChanged(int viewsIndex);
    }

    /**
     * Index i is page i of AngleView: recent, tools, favorites.
     */
    private static final int[] LABELS = {R.string.swipe_page_recent, R.string.swipe_page_tools, R.string.swipe_page_favorites};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorScrollListener listener;
    /**
     * Page plus fraction; 1.5 is halfway from tools to favorites.
     */
    private float position;

    public AngleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 9);
    }

    public void setOnChangeListener(IndicatorScrollListener listener) {
        this.listener = listener;
    }

    public void setCurrent(int current) {
        setScrollProgress(current, 0);
    }

    public void setScrollProgress(int position, float positionOffset) {
        this.position = position + positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getWidth() * 0.78f;
        for (int i = 0; i < LABELS.length; i++) {
            // Labels sit at 15, 45 and 75 degrees, the middle of each 30-degree sector, on a
            // radius of 0.78 of the width from the bottom corner.
            double angle = Math.toRadians(15 + 30 * i);
            float x = (float) (radius * Math.cos(angle));
            float y = getHeight() - (float) (radius * Math.sin(angle));
            // Alpha is 255 on the current page and falls to 110 at one page away or more; at
            // position 1.5, labels 1 and 2 both get 110 + 72.5, cast to 182.
            float closeness = Math.max(0, 1 - Math.abs(position - i));
            paint.setColor(Color.argb((int) (110 + 145 * closeness), 255, 255, 255));
            canvas.drawText(getResources().getString(LABELS[i]), isRightSide() ? getWidth() - x : x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float x = isRightSide() ? getWidth() - event.getX() : event.getX();
            // Angle of the release from the bottom corner, with each 30-degree sector naming one
            // label: 50 degrees gives 1.67 and so index 1, and results are clamped to 0..2.
            double angle = Math.toDegrees(Math.atan2(getHeight() - event.getY(), x));
            listener.onViewsIndexChanged((int) Math.max(0, Math.min(2, angle / 30)));
        }
        // Every event is consumed, so the gesture stays with this view and ACTION_UP arrives after
        // the press.
        return true;
    }
}
