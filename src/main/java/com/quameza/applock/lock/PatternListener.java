/*
 * Turns the pattern view's callbacks into one completion callback: a finished, non-null pattern
 * goes to the registered PatternCompleteListener. Start and cancel both remove any queued
 * clearPatternTask from the view, and progress events are ignored.
 */
package com.quameza.applock.lock;

import java.util.List;

public class PatternListener implements LockPatternView.OnPatternListener {

    private LockPatternView patternView;
    private PatternCompleteListener listener;
    /**
     * Reads patternView when it runs, not when it is created, and does nothing if the view is
     * null.
     */
    private Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            if (patternView != null) {
                patternView.clearPattern();
            }
        }
    };

    public PatternListener(LockPatternView patternView) {
        this.patternView = patternView;
    }


    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // A null pattern is dropped, and so is any pattern when no listener has been set.
        if (pattern == null) return;
        if (listener != null) {
            listener.onPatternComplete(pattern);
        }
    }

    private void reset() {

    }

    @Override
    public void onPatternStart() {
        // cancel the pending auto clear
        patternView.removeCallbacks(clearPatternTask);
    }


    @Override
    public void onPatternCancelled() {
        // cancel the pending auto clear
        patternView.removeCallbacks(clearPatternTask);
        reset();
    }

    @Override
    public void onPatternProgress(List<LockPatternView.Cell> pattern) {

    }

    /**
     * Replaces any earlier listener, and passing null stops forwarding.
     */
    public void setListener(PatternCompleteListener patternCompleteListener) {
        this.listener = patternCompleteListener;
    }


    public interface PatternCompleteListener {
        void onPatternComplete(List<LockPatternView.Cell> pattern);
    }
}
