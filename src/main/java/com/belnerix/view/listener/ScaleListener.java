package com.belnerix.view.listener;

/**
 * Told each step of the corner fan's open/close scale (0 closed, 1 open).
 */
public interface ScaleListener {
    void onScaleChanged(float scale);
}
