/*
 * Screen shown while notification listener access is off. It plays an animation, reveals the
 * enable button when the animation ends, and sends the user to the system's listener settings. On
 * return, if access is now on, it opens the hidden-list screen and finishes; otherwise the user
 * stays here.
 */
package com.quameza.one.cleaner.app.clear_notify.activity;

import android.animation.Animator;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;

public class CBoosterOneNPActivity extends ToolbarBaseActivity {

    /**
     * Request code that links the settings launch in clickEnable to onActivityResult.
     */
    private final static int RC_SETTING_NOTI = 2222;
    @BindView(R.id.lottie_boost_done_check)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.enable_button_view)
    View viewEnable;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.booster_one_noti_act_np_layout;
    }


    @Override
    protected void init() {
        super.init();


        lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        lottieAnimationView.playAnimation();
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // unbind sets viewEnable to null, so an end callback that fires after the bindings
                // are cleared is skipped instead of throwing.
                if (viewEnable != null) viewEnable.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RC_SETTING_NOTI:
                // Access is read again directly instead of relying on resultCode, so a user who
                // returns without enabling it stays on this screen.
                if (NotificationListenerChecker.isNotificationListenerEnabled(this)) {
                    startActivity(new Intent(this, CleBoosterOneotActivity.class));
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.enable_button_text)
    public void clickEnable() {
        // Logged on each tap, before the settings screen opens.
        Analytics.trackPageShow(Analytics.ENABLE_NOTIFICATION);
        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), RC_SETTING_NOTI);
    }
}
