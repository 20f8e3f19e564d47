/*
 * Plays the battery saving progress. A counter runs from 1 up to the number of apps passed in,
 * then a completion animation plays, the result and any ad container are shown, and the follow-up
 * guide screen opens. countUp runs on an io thread and pushes each number to the main thread,
 * where onNext updates the counter. onComplete then swaps the scan animation for the completion
 * one, whose end listener finishes the sequence. The subscription is kept in the inherited
 * disposable field.
 */
package com.quameza.one.cleaner.app.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.common.COBoosterOneptActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BmBoosterOneteActivity extends ToolbarBaseActivity {

    public static final String EXTRA_APP_COUNT = "APP_COUNT";
    @BindView(R.id.lottie_scan)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.lottie_clean)
    LottieAnimationView lottieAnimationViewComplete;
    @BindView(R.id.text_i)
    TextView textViewI;
    @BindView(R.id.text_total)
    TextView textViewTotal;
    @BindView(R.id.view_cleaning)
    View viewCleaning;
    @BindView(R.id.text_result)
    TextView textViewResult;

    private int totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_battery_b;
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

        // Defaults to 1 when the extra is missing; the value must stay above zero because countUp
        // divides by it.
        totalCount = getIntent().getIntExtra(EXTRA_APP_COUNT, 1);
        // For 12 apps the total reads " / 12" next to the running counter.
        textViewTotal.setText(" / " + totalCount);
        lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        lottieAnimationView.playAnimation();

        lottieAnimationViewComplete.setRenderMode(RenderMode.HARDWARE);
        // The completion animation is only played from onComplete, so this listener fires once the
        // count has finished.
        lottieAnimationViewComplete.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieAnimationViewComplete.setVisibility(View.INVISIBLE);
                textViewResult.setVisibility(View.VISIBLE);

                // adContainer is an inherited field and may be null; the ad area is shown only
                // when it exists.
                ViewGroup adContainer = BmBoosterOneteActivity.this.adContainer;
                if (null != adContainer) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                onReset();
                // The guide to the other tools follows the result, without the tool just used.
                startActivity(new Intent(BmBoosterOneteActivity.this, COBoosterOneptActivity.class)
                        .putExtra(COBoosterOneptActivity.EXTRA_TYPE, COBoosterOneptActivity.TYPE_AFTER_BATTERY));
            }
        });

        Observable.create(emitter ->
                countUp(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        // Concatenation turns the emitted Integer into text for the counter.
                        textViewI.setText(value + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        lottieAnimationViewComplete.setVisibility(View.VISIBLE);
                        lottieAnimationViewComplete.playAnimation();
                        lottieAnimationView.setVisibility(View.GONE);
                        viewCleaning.setVisibility(View.GONE);
                    }
                });
    }

    // Emits 1..totalCount spread over roughly 2.9 seconds
    private void countUp(ObservableEmitter emitter) throws Exception {
        // Integer division: 10 apps give 286 ms per step, about 2.86 s in all, while more than
        // 2866 apps give 0 ms, so the count runs without pauses.
        final int time = 2866 / totalCount;
        for (int i = 1; i <= totalCount; i++) {
            emitter.onNext(i);
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The screen has closed and disposed the count.
                return;
            }
        }
        // Reached only when the loop is not interrupted; it triggers the switch to the completion
        // animation.
        emitter.onComplete();
    }
}
