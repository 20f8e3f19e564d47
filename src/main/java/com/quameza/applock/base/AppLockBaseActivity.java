package com.quameza.applock.base;

import android.animation.ObjectAnimator;
import android.view.View;

import com.quameza.base.db.CommonDao;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;

/**
 * Base of the app lock's screens: the app's toolbar screen, with no toolbar and no home-up arrow
 * unless a screen asks for them, an ad container a screen may fill, and a shake for wrong input.
 */
public abstract class AppLockBaseActivity extends ToolbarBaseActivity<CommonDao> {

    @Override
    protected void initViews() {
        super.initViews();
        initAdContainer();
    }

    /**
     * Runs before the screen's own initViews; a screen that shows an ad sets adContainer here. No
     * ad network is linked, so the container stays empty.
     */
    protected void initAdContainer() {
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Whether the screen may be closed by a swipe; no screen here handles the gesture.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void shake(View view) {
        ObjectAnimator.ofFloat(view, "translationX", 0, 24, -24, 16, -16, 0).setDuration(400).start();
    }
}
