/*
 * Result screen for a junk clean: it shows the text passed in the result_value extra followed by a
 * bound tip string, and makes that text visible when the Lottie animation ends. The close button
 * is the only bound control and just finishes the activity.
 */
package com.quameza.one.cleaner.app.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.base.ZenAdBaseActivity;

public class BoosterOneJunkOCActivity extends ZenAdBaseActivity {
    @BindView(2131296359)
    LottieAnimationView animationView;
    @BindView(2131296514)
    ImageButton close;
    @BindView(2131296864)
    TextView junkCleanResult;
    @BindString(2131820761)
    String resultTips;

    @Override
    protected int getLayoutId() {
        return 2131493008;
    }

    @OnClick(2131296514)
    public void finishs() {
        finish();
    }

    @Override
    protected void init() {
        super.init();
        // A missing extra yields null, which String.format writes as the word null.
        String total = getIntent().getStringExtra("result_value");
        junkCleanResult.setText(String.format("%s %s", total, resultTips));
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                junkCleanResult.setVisibility(View.VISIBLE);
            }
        });
    }

}
