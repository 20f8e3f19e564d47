/*
 * Draws a quarter circle in the fan's corner, with a symbol picked by state, and reports each
 * finger lift to the listener. setState picks the symbol and whether the fill blends toward the
 * warning color. setTrashState gives the blend fraction. Both setters redraw at once. The side set
 * through SideAwareView decides which bottom corner the circle and symbol sit in.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belnerix.AppResources;

/**
 * The button in the fan's corner: closes the fan (state 1), ends editing (state 2) or is the
 * trash while an item is dragged (state 3, redder the closer the item is).
 */
public class CornerView extends SideAwareView {

    public interface CornerListener {
        void onEmptyClick();
    }

    /**
     * Indexed directly by state, so state must be 0 to 3; index 0 draws no symbol.
     */
    private static final String[] SYMBOLS = {"", "\u00d7", "\u2713", "\u2716"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int warningColor = getResources().getColor(AppResources.color.warning_color);
    private CornerListener listener;
    private int state = 1;
    private float trashState;

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCornerListener(CornerListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setTrashState(float trashState) {
        this.trashState = trashState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getWidth();
        float cx = isRightSide() ? size : 0;
        // Only state 3 uses trashState; other states keep a fixed fill whatever trashState holds.
        paint.setColor(state == 3 ? blend(0xFF616161, warningColor, trashState) : 0xFF424242);
        // Centred on a bottom corner with radius equal to the width, so only the quarter inside
        // the view shows.
        canvas.drawCircle(cx, getHeight(), size, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        // The symbol is pulled toward the middle of the visible quarter: 60% across on the right
        // side, 40% on the left, at 80% of the height.
        canvas.drawText(SYMBOLS[state], isRightSide() ? size * 0.6f : size * 0.4f, getHeight() * 0.8f, paint);
    }

    /**
     * Linear blend per channel; for example a channel of 100 toward 200 at fraction 0.25 gives
     * 125. Fractions outside 0 to 1 are clamped, so 1.5 gives 200. Alpha is dropped and the result
     * is opaque.
     */
    private static int blend(int from, int to, float fraction) {
        float f = Math.max(0, Math.min(1, fraction));
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onEmptyClick();
        }
        // Consuming ACTION_DOWN is what makes the later ACTION_UP arrive here; any lift fires the
        // listener, even one outside the view.
        return true;
    }
}
