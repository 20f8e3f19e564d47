/*
 * Plays a scanning animation while counting up to the number of user-installed apps, then opens
 * the app list screen and closes itself. countApps reads the apps and emits 1 to the total on an
 * io thread, and the main thread writes each number into textViewCount. Completion and error both
 * hand off to BBoosterOneLActivity in the same way.
 */
package com.quameza.one.cleaner.app.hot_tools.booster;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BBoosterOneScanActivity extends ToolbarBaseActivity {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.text_view_scan_count)
    TextView textViewCount;
    List<AppInfo> appList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_scanning;
    }

    // Counts up to the number of installed apps, spreading the steps over the total duration.
    private void countApps(ObservableEmitter<Object> emitter) throws Exception {
        // Assigned from the io thread; the list screen reads the apps again for itself.
        appList = PackageUtils.getUserOnlyInstalledApps(this, false);
        final int totalCount = appList.size();
        // E.g. 30 apps give 4000 / 30 = 133 ms per step and about 3990 ms in all.
        final int duration = 4000;
        // With no user apps nothing is counted and the list opens at once.
        final int avg = duration / Math.max(1, totalCount);
        for (int i = 1; i <= totalCount; i++) {
            emitter.onNext(i);
            try {
                Thread.sleep(avg);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The screen has closed and disposed the count.
                return;
            }
        }

        emitter.onComplete();
    }

    @Override
    protected void init() {
        super.init();
        animationView.setRenderMode(RenderMode.HARDWARE);
        animationView.playAnimation();
        Observable.create(this::countApps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept in the inherited disposable field so the count can be stopped along with
                // the screen.
                disposable = d;
            }

            @Override
            public void onNext(Object s) {
                textViewCount.setText("" + s);
            }

            @Override
            public void onError(Throwable e) {
                // The count is only for show and the list loads the apps itself, so it opens anyway.
                onComplete();
            }

            @Override
            public void onComplete() {
                // Finishing after starting the list takes the scan screen off the back stack, so
                // going back from the list does not replay it.
                startActivity(new Intent(BBoosterOneScanActivity.this, BBoosterOneLActivity.class));
                finish();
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
