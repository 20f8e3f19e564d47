package com.quameza.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quameza.base.db.CommonDao;
import com.quameza.base.db.CommonRoomDatabase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: inflates getLayoutId, binds the views, then runs initViews and init.
 * Subscriptions kept in disposable, disposables or compositeDisposable end with the screen.
 */
public abstract class BaseActivity<T extends CommonDao> extends AppCompatActivity {
    protected CommonRoomDatabase<T> database;
    protected View contentView;
    protected ViewGroup adContainer;
    protected Disposable disposable;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final CompositeDisposable compositeDisposable = disposables;
    /**
     * True until the screen reports its first tile click.
     */
    protected boolean enabled = true;
    private Unbinder unbinder;
    private long startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(contentView);
        unbinder = ButterKnife.bind(this);
        onReset();
        initViews();
        init();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void init() {
    }

    /**
     * Starts the time getElapsedTime measures anew.
     */
    protected void onReset() {
        startTime = SystemClock.elapsedRealtime();
    }

    protected long getElapsedTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Called with the time spent on the screen when the user leaves it with the back key or the
     * home-up arrow.
     */
    public void onBackKeyPressed(long elapsedTime) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKeyPressed(getElapsedTime());
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void navigateTo(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    protected void runInBackground(Runnable work) {
        disposables.add(io.reactivex.schedulers.Schedulers.io().scheduleDirect(work));
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposables.dispose();
        unbinder.unbind();
        super.onDestroy();
    }
}
