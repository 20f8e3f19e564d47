/*
 * Shows a boost-in-progress screen. A Lottie animation plays while a background count runs from 1
 * to the number of chosen apps, and then the result view appears. emitProgress runs the count on
 * an io thread and hands each value to the main thread. There each value goes into textViewI, next
 * to the ' / total' label that init sets. Two paths end the screen on their own: the count's
 * completion hides the cleaning views and shows the result, and the animation's end hides the
 * animation, shows the ad container and opens the guide screen.
 */
package com.quameza.one.cleaner.app.hot_tools.booster;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.common.COBoosterOneptActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BBoosterOneCActivity extends ToolbarBaseActivity {
    /**
     * Key of the int extra with the number of selected apps; the list screen sets it to the size
     * of its checked selection.
     */
    public static final String EXTRA_APP_COUNT = "APP_COUNT";
    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.text_view_i)
    TextView textViewI;
    @BindView(R.id.text_view_total)
    TextView textViewTotal;
    @BindView(R.id.view_cleaning)
    View viewCleaning;
    @BindView(R.id.text_view_result)
    TextView textViewResult;

    private int appCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_cooler;
    }

    // Emits 1..appCount, spreading the steps evenly over the total duration.
    private void emitProgress(ObservableEmitter<Object> emitter) throws Exception {
        final int duration = 2866;
        // Each step waits duration / appCount milliseconds, using integer division; e.g. 5 apps
        // give 573 ms per step and about 2865 ms in all. appCount is the divisor, so it must not
        // be 0.
        final int avg = duration / appCount;
        for (int i = 1; i <= appCount; i++) {
            // The value is emitted before the pause, so 1 shows at once and the last number is
            // followed by one more pause before completion.
            emitter.onNext(i);
            // An interruption means the screen has closed and disposed the count, so it stops.
            try {
                Thread.sleep(avg);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }

        emitter.onComplete();
    }

    @Override
    protected void init() {
        super.init();
        // Falls back to 1 when the extra is absent.
        appCount = getIntent().getIntExtra(EXTRA_APP_COUNT, 1);
        textViewTotal.setText(" / " + appCount);

        lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs whenever the animation finishes, whether or not the count has completed
                // first.
                lottieAnimationView.setVisibility(View.GONE);
                // adContainer may be null, so it is checked before it is shown.
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                onReset();
                // The guide to the other tools follows the result, without the tool just used.
                startActivity(new Intent(BBoosterOneCActivity.this, COBoosterOneptActivity.class)
                        .putExtra(COBoosterOneptActivity.EXTRA_TYPE, COBoosterOneptActivity.TYPE_DEFAULT));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieAnimationView.playAnimation();

        // subscribeOn puts the sleeps on an io thread; observeOn brings every value back to the
        // main thread, where the text views may be touched.
        Observable.create(this::emitProgress).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept in the inherited disposable field so the count can be stopped along with
                // the screen.
                disposable = d;
            }

            @Override
            public void onNext(Object s) {
                textViewI.setText("" + s);
            }

            // Errors are ignored: the cleaning view stays and the result text is not shown, while
            // the animation end still moves the screen on.
            @Override
            public void onError(Throwable e) {
            }

            // Runs after the last step's pause and swaps the animation and cleaning indicator for
            // the result text.
            @Override
            public void onComplete() {
                lottieAnimationView.setVisibility(View.GONE);
                viewCleaning.setVisibility(View.GONE);
                textViewResult.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
