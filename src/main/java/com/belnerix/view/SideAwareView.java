package com.belnerix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view drawn for the corner the fan opens from: 1 is the left corner, 2 the right one.
 */
public class SideAwareView extends View {

    private int positionState;

    public SideAwareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPositionState(int positionState) {
        this.positionState = positionState;
        invalidate();
    }

    public boolean isLeftSide() {
        return positionState == 1;
    }

    public boolean isRightSide() {
        return positionState == 2;
    }
}
