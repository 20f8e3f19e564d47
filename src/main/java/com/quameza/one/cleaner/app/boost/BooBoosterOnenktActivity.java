/*
 * Boost screen that kills the background processes of each installed app while showing progress
 * and memory use. init records available memory as a baseline, then starts a stream that emits
 * apps on an io thread and handles each one on the main thread. When the stream ends or fails, the
 * change in available memory goes to CompleteActivity, the boost time is saved, and the screen
 * closes. onDestroy disposes the stream through boostDisposable.
 */
package com.quameza.one.cleaner.app.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.memory.MemorySnapshot;
import com.quameza.base.memory.MemoryUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.common.TimingConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BooBoosterOnenktActivity extends ToolbarBaseActivity {

    ActivityManager activityManager;

    @BindView(R.id.text_memory_usage)
    TextView textViewMemoryUsage;

    @BindView(R.id.text_memory_percent)
    TextView textViewMemoryPercent;

    /**
     * Set on the io thread before the first app is emitted, and read on the main thread in onNext.
     */
    private int totalAppCount;

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @BindView(R.id.clean_count)
    TextView textViewCleanCount;

    @BindView(R.id.total_count)
    TextView textViewTotal;

    /**
     * Available memory at startup, the baseline that onComplete compares against.
     */
    private int memoryBeforeBoost;

    private int cleanedCount = 0;

    Disposable boostDisposable;

    // Emits every installed app, spreading the emissions over about two seconds.
    private void emitInstalledApps(ObservableEmitter<AppInfo> emitter) throws Exception {

        List<AppInfo> appList = PackageUtils.getInstalledApps(this, false);
        totalAppCount = appList.size();
        int totalTime = 2000;
        // Spreads 2000 ms with integer division: 400 apps sleep 5 ms each and 3000 apps sleep 0
        // ms. Math.max keeps an empty list from dividing by zero, and that case completes at once.
        int sleepTime = totalTime / Math.max(1, appList.size());
        for(AppInfo appInfo : appList) {
            emitter.onNext(appInfo);
            // An interrupted sleep means the screen has closed and disposed the boost.
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }

        emitter.onComplete();
    }

    private void startBoostProcess() {

        Analytics.trackPageLeave(Analytics.BOOST_BOOSTER);

        // subscribeOn keeps the list read and the sleeps off the main thread; observeOn brings
        // each app back to the main thread for view updates.
        Observable.create((ObservableEmitter<AppInfo> emitter) -> emitInstalledApps(emitter))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<AppInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                boostDisposable = d;
            }

            @Override
            public void onNext(AppInfo appInfo) {
                textViewTotal.setText(" / " + totalAppCount);
                // Pre-increment makes the first app show 1, so the count matches the apps handled.
                textViewCleanCount.setText(""+(++cleanedCount));

                // Only background processes of that package are affected; the platform requires
                // the KILL_BACKGROUND_PROCESSES permission for this call.
                activityManager.killBackgroundProcesses(appInfo.getPackageName());

                refreshMemoryInfo();
            }

            @Override
            public void onError(Throwable e) {
                // Ends the boost with what was done so far, as onComplete does.
                onComplete();
            }

            @Override
            public void onComplete() {
                Intent intent = new Intent(BooBoosterOnenktActivity.this, CompleteActivity.class);
                intent.putExtra(CompleteActivity.extraType, CompleteActivity.typeSize);
                MemorySnapshot memoryBoosted = MemoryUtils.readMemoryInfo(BooBoosterOnenktActivity.this);
                // abs gives the size of the change either way: 1500 before and 1800 after yield
                // 300, as do 1800 before and 1500 after.
                int resultValue = Math.abs(memoryBeforeBoost - (int) (memoryBoosted.getAvailableMemory()));
                intent.putExtra(CompleteActivity.extraResultValue, resultValue);
                startActivity(intent);
                AppLockPrefs.getInstance().putLong(TimingConstants.LAST_BOOST_TIME_KEY, System.currentTimeMillis());

                // Finishing keeps back navigation from the result screen from returning to the
                // boost.
                finish();
            }


        });
    }

    private void refreshMemoryInfo() {
        MemorySnapshot memoryInfo = MemoryUtils.readMemoryInfo(this);
        long usedMemory = memoryInfo.getTotalMemory() - memoryInfo.getAvailableMemory();
        // Multiplying the long before dividing keeps precision: a total of 4000 and 1000 available
        // give 3000 used and 75 percent. The total must be nonzero.
        int percent = (int) ((usedMemory * 100) / memoryInfo.getTotalMemory());
        textViewMemoryUsage.setText(String.format("%s / %s", MemoryUtils.formatMemorySize(this, usedMemory), MemoryUtils.formatMemorySize(this, memoryInfo.getTotalMemory())));
        textViewMemoryPercent.setText(String.format("%d%%", percent));
    }

    @Override
    protected void init() {
        super.init();

        // Captured before any process is killed, so it serves as the baseline.
        memoryBeforeBoost = (int) (MemoryUtils.readMemoryInfo(this).getAvailableMemory());

        // Must be set before startBoostProcess, since onNext uses it.
        activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        animationView.setRenderMode(RenderMode.HARDWARE);
        animationView.playAnimation();

        refreshMemoryInfo();

        startBoostProcess();
    }

    @Override
    protected void onDestroy() {

        // Disposing before super.onDestroy stops later onNext or onComplete calls from touching
        // views or starting CompleteActivity after the screen is gone.
        if (boostDisposable != null && !boostDisposable.isDisposed()) {
            boostDisposable.dispose();
        }

        super.onDestroy();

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
    protected int getLayoutId() {
        return R.layout.activity_boo_booster;
    }
}
