/*
 * Lists installed apps with a lock checkbox for each and stores checkbox changes in the lock
 * manager. initViews builds the adapter over a list the activity owns and adds a loading view and
 * two header rows. It then starts an Rx job that reads the installed apps on an I/O thread, marks
 * those the lock manager reports as locked, and delivers the list on the main thread. Once the
 * list is shown, the monitoring service is started. A checkbox tap updates the row's item at once
 * and persists the new state on a background thread.
 */
package com.quameza.applock;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import butterknife.BindView;

import com.quameza.applock.advanced.SBoosterOneActivity;
import com.quameza.applock.base.AppLockBaseActivity;
import com.quameza.applock.db.package_locked.LockedPackage;
import com.quameza.applock.setting.LBoosterOneSActivity;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ABoosterOneLActivity extends AppLockBaseActivity {
    /**
     * Backing list of the adapter, so it is cleared and refilled in place rather than replaced.
     */
    List<AppInfo> appInfos;
    /**
     * Written by loadPackages on the I/O thread and only read there.
     */
    List<LockedPackage> lockedPackages;
    AppLockAppListAdapter adapter;
    @BindView(R2.id.recycler_package_list)
    RecyclerView recyclerView;

    @Override
    protected void initViews() {
        super.initViews();
        appInfos = new ArrayList<>();
        adapter = new AppLockAppListAdapter(R.layout.item_app_lock_app_list, appInfos);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        // Rows use load animation type 3, played only the first time each row appears.
        adapter.openLoadAnimation(3);
        adapter.isFirstOnly(true);
        // Fires only for the checkbox, because the adapter registers a click listener on that
        // child view alone.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onAppItemChildClick(adapter, view, position);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shown while the list is empty, that is, until the packages arrive.
        adapter.setEmptyView(createLoadingView());
        adapter.addHeaderView(createAdvancedView());
        adapter.addHeaderView(createHeaderView());
        // Runs last, after the adapter is attached, because the results are delivered into that
        // adapter.
        loadInstalledApps();
    }

    private View createAdvancedView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_applocker_advanced, null);
        view.setOnClickListener((v) -> {
            onAdvancedClick(v);
        });
        return view;
    }

    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.header_app_lock_app_list, null);
    }

    private View createLoadingView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
    }

    private void loadInstalledApps() {

        // The subscription is kept in the inherited disposable field.
        disposable = Observable.create((ObservableEmitter<List<AppInfo>> emitter) -> {
            loadPackages(emitter);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Object result) -> {
                    onPackagesLoaded(result);
                });
    }

    @Override
    protected void onDestroy() {
        // database is inherited; it is closed only if it is present and still open.
        if (database != null && database.isOpen()) {
            database.close();
        }
        super.onDestroy();
    }

    private void onPackagesLoaded(Object result) throws Exception {
        // the list is swapped here on the main thread, where the adapter reads it
        appInfos.clear();
        appInfos.addAll((List<AppInfo>) result);
        adapter.notifyDataSetChanged();
        // Runs after every finished load; starting a service that is already running does not
        // create a second instance.
        Intent intent = new Intent(this, ABoosterOneLService.class);
        startService(intent);
    }

    private void loadPackages(ObservableEmitter<List<AppInfo>> emitter) throws Exception {
        List<AppInfo> installedApps = PackageUtils.getInstalledApps(this, false);

        lockedPackages = AppLockManager.getInstance(getApplication()).getAllLockedPackages();
        // With no stored entries, each app keeps the checked state getInstalledApps gave it.
        if (lockedPackages != null && lockedPackages.size() != 0) {
            // Each installed app is compared with every stored entry; if a package name appears
            // twice, the last match wins.
            for (AppInfo appInfo : installedApps) {
                for (LockedPackage lockedPackage : lockedPackages) {
                    if (appInfo.getPackageName().equals(lockedPackage.getPackageName())) {
                        appInfo.setChecked(lockedPackage.isLocked());
                    }
                }
            }
        }

        // Emits once and completes, so onPackagesLoaded runs a single time per load.
        emitter.onNext(installedApps);
        emitter.onComplete();
    }

    private void onAppItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The checkbox has already toggled when the click arrives, so its current state is the new
        // lock state.
        boolean checked = ((CheckBox) view).isChecked();
        AppInfo info = appInfos.get(position);
        // The model is updated right away so a rebound row shows the new state before the
        // background write ends.
        info.setChecked(checked);
        runInBackground(() -> {
            updateLockState(info, checked);
        });
    }

    /**
     * Saves the state, then reloads the manager's locked list so later isPackageLocked checks see
     * it; failures are only printed.
     */
    private void updateLockState(AppInfo info, boolean locked) {
        try {
            AppLockManager.getInstance(getApplication())
                    .setPackageState(info.getPackageName(), locked);
            AppLockManager.getInstance(getApplication()).reloadLockedPackages();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void onAdvancedClick(View view) {
        navigateTo(SBoosterOneActivity.class);
    }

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
        return R.layout.activity_app_lock;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_app_locker_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens settings, and the item is still passed on to the base class.
        if (item.getItemId() == R.id.action_app_locker_settings) {
            startActivity(new Intent(this, LBoosterOneSActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
