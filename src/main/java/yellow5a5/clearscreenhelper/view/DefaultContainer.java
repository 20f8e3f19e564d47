/*
 * A FrameLayout that follows horizontal drags and reports a clamped offset to PositionListener; it
 * does not translate its children itself, so the listener must move them. onInterceptTouchEvent
 * records the down point and takes the gesture from a child once a move goes sideways past the
 * touch slop. onTouchEvent then reports the rest offset plus the drag distance through moveTo. On
 * up or cancel, a drag more than a quarter of the width from the rest position flips cleared,
 * snaps the offset to the new rest position and calls onClear or onRecover.
 */
package yellow5a5.clearscreenhelper.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import yellow5a5.clearscreenhelper.ClearContainer;
import yellow5a5.clearscreenhelper.ClearListener;
import yellow5a5.clearscreenhelper.Constants;
import yellow5a5.clearscreenhelper.PositionListener;

/**
 * 默认的状态隐藏容器
 * 横向滑动超过宽度的1/4时隐藏（控件移出一个容器宽度），反向再滑一次则恢复
 */
public class DefaultContainer extends FrameLayout implements ClearContainer {

    private final int touchSlop;
    private PositionListener positionListener;
    private ClearListener clearListener;
    //隐藏方向：1向右，-1向左
    private int direction = 1;
    /**
     * True while hidden; restOffset and the release check both depend on it.
     */
    private boolean cleared;
    private float downX;
    private float downY;
    /**
     * Last offset after clamping in moveTo; the release check compares it with restOffset.
     */
    private int offset;

    public DefaultContainer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setClearSide(Constants.Orientation orientation) {
        // Any value other than LEFT, null included, gives 1.
        direction = orientation == Constants.Orientation.LEFT ? -1 : 1;
    }

    @Override
    public void setIPositionCallBack(PositionListener listener) {
        positionListener = listener;
    }

    @Override
    public void setIClearEvent(ClearListener listener) {
        clearListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Returning false on down lets a child still take taps; the down point is kept for the
            // later slop check.
            return false;
        }
        //横向滑动时从子控件手中接管手势
        float dx = Math.abs(ev.getX() - downX);
        // Example with touchSlop 8: a move of dx 20, dy 5 is taken over; dx 6, or dx 20 with dy
        // 25, stays with the child.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down keeps the move and up events coming here when no child
                // consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: hidden to the right with width 400, the rest offset is 400; dragging
                // 150 to the left gives 250.
                moveTo(restOffset() + (int) (event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer division: with width 400 the drag must end more than 100 pixels from
                // rest, and exactly 100 does not toggle; cancel is treated like up.
                boolean toggle = Math.abs(offset - restOffset()) > getWidth() / 4;
                if (toggle) {
                    cleared = !cleared;
                }
                // Runs on every release, so a short drag springs back to the old rest position and
                // a toggle moves to the new one.
                moveTo(restOffset());
                if (toggle && clearListener != null) {
                    if (cleared) {
                        clearListener.onClear();
                    } else {
                        clearListener.onRecover();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    //当前状态下静止时的偏移量
    private int restOffset() {
        return cleared ? direction * getWidth() : 0;
    }

    //偏移量限定在0与隐藏位置之间
    private void moveTo(int x) {
        int end = direction * getWidth();
        // Clamps between 0 and end whatever the sign: width 400 and direction -1 give the range
        // -400..0, so x 50 becomes 0 and x -500 becomes -400.
        offset = Math.max(Math.min(x, Math.max(0, end)), Math.min(0, end));
        if (positionListener != null) {
            positionListener.onPositionChanged(offset, 0);
        }
    }
}
