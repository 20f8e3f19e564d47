/*
 * Lists installed apps sorted by name, each with a checkbox that is checked when the app is in the
 * ignore-package database. loadAppList reads the stored packages and the installed apps on an io
 * thread, then fills the adapter on the main thread. A toggle first posts a PackageEntity on
 * EventBus, so the listener service changes its list at once, and then writes the change to the
 * database in the background. The inherited database field, disposables and runInBackground carry
 * that work.
 */
package com.quameza.one.cleaner.app.clear_notify.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quameza.base.db.ignore_package.PackageDao;
import com.quameza.base.db.ignore_package.PackageEntity;
import com.quameza.base.db.ignore_package.PackageDatabaseHolder;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.clear_notify.adapter.NotificationIgnoreListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CNBoosterOneIActivity extends ToolbarBaseActivity<PackageDao> {
    @BindView(R.id.recycler_app)
    RecyclerView recyclerView;


    /**
     * Written on the io thread by emitIgnoredPackages and read by the map step that follows in the
     * same chain.
     */
    List<PackageEntity> ignoredPackages;
    List<AppInfo> appInfos;
    NotificationIgnoreListAdapter adapter;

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
        return R.layout.booster_one_noti_act_ignore_layout;
    }

    /**
     * The emitted 0 only signals that the read is done; the data travels through ignoredPackages.
     * This step also assigns the database field that the toggle writes use.
     */
    private void emitIgnoredPackages(ObservableEmitter<Object> emitter) throws Exception {
        database = PackageDatabaseHolder.getInstance().getDatabase(getApplicationContext());
        ignoredPackages = database.getDao().getAll();
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * Builds the list off the main thread, in its own list that refreshAdapter puts in the
     * adapter's. Apps that are ignored but no longer installed match nothing and are not shown.
     */
    private Object loadAppsAndMarkIgnored(Object o) throws Exception {
        List<AppInfo> apps = new ArrayList<>();

        apps.addAll(PackageUtils.getInstalledApps(CNBoosterOneIActivity.this, false));

        // Uppercasing both names makes the order ignore case, so "apple" sorts before "Banana".
        Collections.sort(apps, (appInfo1, appInfo2) -> appInfo1.getAppName().toUpperCase().compareTo(appInfo2.getAppName().toUpperCase()));

        // Nested loops mark the first installed app whose package name matches each stored row.
        for (PackageEntity packageEntity : ignoredPackages) {
            for (AppInfo appInfo : apps) {
                if (packageEntity.getPackageName().equals(appInfo.getPackageName())) {
                    appInfo.setChecked(true);
                    break;
                }
            }
        }
        return apps;
    }

    /**
     * On the main thread: the adapter's list is cleared, so a reload does not duplicate entries,
     * and filled in place, so notifyDataSetChanged makes the adapter show it.
     */
    @SuppressWarnings("unchecked")
    private void refreshAdapter(Object o) throws Exception {
        appInfos.clear();
        appInfos.addAll((List<AppInfo>) o);
        adapter.notifyDataSetChanged();
        adapter.setEmptyView(inflateHeaderView());
    }

    /**
     * Reads the checkbox's state after the click and mirrors it onto the AppInfo at that position,
     * so the data stays in step with what is drawn.
     */
    private void onIgnoreToggled(BaseQuickAdapter adapter1, View view, int position) {
        boolean isChecked = ((CheckBox) view).isChecked();
        AppInfo app = appInfos.get(position);
        app.setChecked(isChecked);


        // Posted before the database write, so the service's MAIN-thread handler updates its
        // ignore list without waiting for the write.
        EventBus.getDefault().post(new PackageEntity(app.getPackageName(), isChecked));


        if (isChecked) {
            runInBackground(() -> {
                addIgnoredPackage(app);
            });
        } else {
            runInBackground(() -> {
                removeIgnoredPackage(app);
            });
        }
    }

    /**
     * The one-argument entity is inserted. An exception is printed and not rethrown, so the
     * checkbox and the service keep the new state either way.
     */
    private void addIgnoredPackage(AppInfo appInfo) {
        try {
            database.getDao().insertAll(new PackageEntity(appInfo.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeIgnoredPackage(AppInfo appInfo) {
        try {

            // Looked up by package name, so that delete receives the row as stored.
            PackageEntity packageEntity = database.getDao().findByName(appInfo.getPackageName());
            database.getDao().delete(packageEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.booster_one_layout_noti_ignore_header_view, null);
    }

    private void loadAppList() {
        // subscribeOn runs the create and map steps on the io scheduler, and observeOn moves
        // refreshAdapter to the main thread. Adding to disposables ties the subscription to the
        // inherited set.
        disposables.add(Observable.create(emitter -> emitIgnoredPackages(emitter)).subscribeOn(Schedulers.io()).map(o -> loadAppsAndMarkIgnored(o)).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> refreshAdapter(o)));
    }

    @Override
    protected void init() {
        super.init();

        // The adapter keeps this same list instance, so later in-place changes show after
        // notifyDataSetChanged. It exists before the load that fills it starts.
        appInfos = new ArrayList<>();
        loadAppList();
        adapter = new NotificationIgnoreListAdapter(this, R.layout.booster_one_layout_item_app_ignore_info, appInfos);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateFooterView());
        // Child clicks, not row clicks, so a toggle fires from the checkbox view, which
        // onIgnoreToggled casts to CheckBox.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onIgnoreToggled(adapter1, view, position);
        });
        recyclerView.setAdapter(adapter);
    }
}
