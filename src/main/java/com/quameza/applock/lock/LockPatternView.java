/*
 * Draws and reads an unlock pattern. Touch events feed touch, which hit-tests the finger against
 * the grid, adds the dots it reaches to pattern, and mirrors them in chosen. onDraw renders the
 * connecting lines, a trailing line to the finger and the dots. The listener gets start, progress,
 * detected and cancelled callbacks, each progress or detected list being a fresh copy.
 * clearPattern resets both collections and the display mode, and every new touch-down calls it.
 */
package com.quameza.applock.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 grid of dots; dragging a finger across them draws a pattern, which the listener receives
 * when the finger lifts. A dot passed over between two chosen dots is chosen too.
 */
public class LockPatternView extends View {

    /**
     * Only changes the colour used for lines and chosen dots. clearPattern sets it back to
     * Correct.
     */
    public enum DisplayMode {Correct, Wrong}

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCancelled();

        void onPatternProgress(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * One dot; there is a single Cell object per dot, so patterns compare with equals.
     */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];
        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row and column must be 0 to 2, or the array access throws. Synchronized so the lazily
         * built cache holds exactly one object per dot.
         */
        public static synchronized Cell of(int row, int column) {
            if (CELLS[row][column] == null) {
                CELLS[row][column] = new Cell(row, column);
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Dots in the order chosen. It is kept in step with chosen, which answers "already chosen?"
     * without scanning the list.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] chosen = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled;
    private boolean drawing;
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Fresh rows replace the old ones, so no dot stays marked as chosen.
     */
    public void clearPattern() {
        pattern.clear();
        chosen[0] = new boolean[3];
        chosen[1] = new boolean[3];
        chosen[2] = new boolean[3];
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller side, so that cellSize, which is based on width alone,
        // also fits the rows.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return getWidth() / 3f;
    }

    /**
     * For example, at width 300 each cell is 100 and index 1 centres at 150.
     */
    private float center(int index) {
        return (index + 0.5f) * cellSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts a fresh pattern, including a Correct display mode.
                clearPattern();
                drawing = true;
                if (listener != null) listener.onPatternStart();
                touch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                touch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // drawing is cleared before the last touch, so the trailing line to the finger is
                // no longer drawn. A touch that chose no dot reports nothing.
                drawing = false;
                touch(event.getX(), event.getY());
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                if (listener != null) listener.onPatternCancelled();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void touch(float x, float y) {
        touchX = x;
        touchY = y;
        // With cells of 100, a touch at x 170, y 160 gives column 1, row 1. Its distance of about
        // 22 from the centre 150,150 is under 33.3, so the dot is chosen.
        int column = (int) (x / cellSize());
        int row = (int) (y / cellSize());
        // only a touch near a dot's centre chooses it
        if (row >= 0 && row < 3 && column >= 0 && column < 3 && !chosen[row][column]
                && Math.hypot(x - center(column), y - center(row)) < cellSize() / 3) {
            if (!pattern.isEmpty()) {
                Cell last = pattern.get(pattern.size() - 1);
                // Both steps being even means a dot lies exactly between the two. For example, 0,0
                // to 2,2 also chooses 1,1, and 0,0 to 0,2 chooses 0,1, while 0,0 to 2,1 chooses
                // nothing extra. choose skips that dot if it was already chosen.
                if ((row - last.row) % 2 == 0 && (column - last.column) % 2 == 0) {
                    choose((row + last.row) / 2, (column + last.column) / 2);
                }
            }
            choose(row, column);
            if (tactileFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            if (listener != null) listener.onPatternProgress(new ArrayList<>(pattern));
        }
        invalidate();
    }

    private void choose(int row, int column) {
        if (!chosen[row][column]) {
            chosen[row][column] = true;
            pattern.add(Cell.of(row, column));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines and chosen dots share one colour picked from the display mode.
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(229, 57, 53) : Color.rgb(67, 160, 71);
        paint.setStrokeWidth(cellSize() / 20);
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(center(a.column), center(a.row), center(b.column), center(b.row), paint);
        }
        // Only while the finger is down is a line drawn from the last dot to the current touch
        // point.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(center(last.column), center(last.row), touchX, touchY, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(chosen[row][column] ? color : Color.LTGRAY);
                // Chosen dots are drawn larger, with radius cellSize/6 against cellSize/10.
                canvas.drawCircle(center(column), center(row), cellSize() / (chosen[row][column] ? 6 : 10), paint);
            }
        }
    }
}
