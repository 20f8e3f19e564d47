/*
 * Shows a scan animation as the first step of the battery saver, and when it ends replaces itself
 * with the app selection list.
 */
package com.quameza.one.cleaner.app.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;

public class BaBoosterOnenActivity extends ToolbarBaseActivity {

    @BindView(R.id.lottie_scan)
    LottieAnimationView animationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_battery_a;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();

        animationView.setRenderMode(RenderMode.HARDWARE);
        // Playback starts before the listener is attached; the end callback arrives on a later
        // frame, so it is still received.
        animationView.playAnimation();
        // Moves on to the app list once the scan animation has finished
        animationView.addAnimatorListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startActivity(new Intent(BaBoosterOnenActivity.this,
                                BatBoosterOnerstActivity.class));
                        // Finishing here keeps the animation screen out of the back stack, so
                        // pressing back from the list does not replay it.
                        BaBoosterOnenActivity.this.finish();
                    }
                });

    }

}
