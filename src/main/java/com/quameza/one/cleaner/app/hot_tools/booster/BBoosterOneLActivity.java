/*
 * Lists the user's installed apps with checkboxes so that some can be chosen for a boost. It then
 * kills the chosen apps' background processes and opens the progress screen with their count. init
 * builds the adapter around appList and adds a header whose select-all box drives checkAll and
 * uncheckAll. It then starts loadAppList, which reads and shuffles the apps on an io thread and
 * hands them to onAppsLoaded on the main thread. Each change to a row or to select-all is followed
 * by a sync of the header box. appList is shared with the adapter, so it is changed in place,
 * never replaced.
 */
package com.quameza.one.cleaner.app.hot_tools.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.bean.BaseCheckBean;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.common.TimingConstants;
import com.quameza.one.cleaner.app.hot_tools.cooler.HeatingAppListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BBoosterOneLActivity extends ToolbarBaseActivity {
    /**
     * Results of getCheckState; partial and none both leave the select-all box unchecked.
     */
    private static final int STATE_ALL_CHECKED = 1;
    private static final int STATE_PARTIAL = 0;
    private static final int STATE_NONE_CHECKED = -1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The same list instance the adapter displays; assigning a new list here would leave the
     * adapter showing the old one.
     */
    List<AppInfo> appList;
    HeatingAppListAdapter adapter;
    @BindView(R.id.textViewCount)
    TextView textViewCount;
    /**
     * Select-all box in the list header; createHeaderView sets it before any load can call
     * syncSelectAllState.
     */
    private CheckBox selectAllCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_l;
    }

    // Tells whether all, none or only some of the listed apps are checked.
    private int getCheckState() {
        int checkCount = 0;
        int unCheckCount = 0;
        for (AppInfo app: appList) {
            if (app.isChecked()) {
                checkCount++;
            } else {
                unCheckCount++;
            }
        }

        // The all-checked test comes first, so an empty list counts as all checked. E.g. 3 apps
        // with 2 checked match neither 3 checked nor 3 unchecked, giving STATE_PARTIAL.
        if (checkCount == appList.size()) {
            return STATE_ALL_CHECKED;
        }

        if (unCheckCount == appList.size()) {
            return STATE_NONE_CHECKED;
        }

        return STATE_PARTIAL;
    }

    private void onSelectAllClicked(View v) {
        // The click has already toggled the box, so its new state decides whether every row is
        // checked or unchecked.
        if (selectAllCheckBox.isChecked()) {
            checkAll();
        } else {
            uncheckAll();
        }
    }

    private void loadApps(ObservableEmitter<List<AppInfo>> emitter) throws Exception {
        // Built apart from appList, which the adapter holds and only the main thread changes.
        List<AppInfo> apps = PackageUtils.getUserOnlyInstalledApps(this, false);
        // Shuffled, so the order is random on each load.
        Collections.shuffle(apps);

        emitter.onNext(apps);
        emitter.onComplete();
    }

    private void onAppsLoaded(List<AppInfo> apps) throws Exception {
        appList.clear();
        appList.addAll(apps);
        textViewCount.setText(appList.size() + "");
        // Every loaded app starts checked, and the header is then synced to match.
        checkAll();
        syncSelectAllState();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        // The click has already flipped the row's checkbox, and its state is copied to the app at
        // position in appList.
        boolean isChecked = checkBox.isChecked();
        appList.get(position).setChecked(isChecked);
        syncSelectAllState();
    }

    private void checkAll() {
        for (AppInfo info: appList) {
            info.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAll() {
        for (AppInfo info: appList) {
            info.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * setChecked does not fire the box's click listener, so syncing cannot loop back into checkAll
     * or uncheckAll.
     */
    private void syncSelectAllState() {
        int appState = getCheckState();
        switch (appState) {
            case STATE_ALL_CHECKED:
                selectAllCheckBox.setChecked(true);
                break;
            case STATE_PARTIAL:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_NONE_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
        }
    }

    private View createHeaderView() {
        // Inflated with no parent view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_boost_app_list_header, null);
        selectAllCheckBox = view.findViewById(R.id.checkbox_selected);
        selectAllCheckBox.setOnClickListener(v -> onSelectAllClicked(v));

        return view;
    }

    private void loadAppList() {
        // Only onNext is handled; the single emitted list fills the screen once.
        disposable = Observable.create(this::loadApps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onAppsLoaded(o));
    }

    @OnClick(R.id.btn_start_boost)
    public void clickBoost() {
        Analytics.trackPageLeave(Analytics.BOOST_BOOSTER);
        // Collects the checked apps; with none checked nothing happens and the screen stays open.
        List<BaseCheckBean> checkList = new ArrayList<>();
        for (AppInfo appInfo: appList) {
            if (appInfo.isChecked()) {
                checkList.add(appInfo);
            }
        }

        if (checkList.size() > 0) {
            Intent intent = new Intent(this, BBoosterOneCActivity.class);
            intent.putExtra(BBoosterOneCActivity.EXTRA_APP_COUNT, checkList.size());
            startActivity(intent);
            // Records the current wall-clock time in milliseconds under LAST_ZEN_BOOSTER_TIME_KEY
            // as the time of this boost.
            AppLockPrefs.getInstance().putLong(TimingConstants.LAST_ZEN_BOOSTER_TIME_KEY, System.currentTimeMillis());

            // killBackgroundProcesses asks the system to end each chosen package's background
            // processes and needs the KILL_BACKGROUND_PROCESSES permission. The cast holds because
            // checkList is filled only from appList.
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            for (BaseCheckBean selectedBean: checkList) {
                AppInfo appInfo = (AppInfo) selectedBean;
                activityManager.killBackgroundProcesses(appInfo.getPackageName());
            }
            // Finishing takes the list off the back stack, so going back from the progress screen
            // skips it.
            finish();
        }
    }

    @Override
    protected void init() {
        super.init();
        appList = new ArrayList<>();
        // The adapter displays appList itself. Rows slide in from the bottom the first time they
        // appear, and no leading rows are exempt from the animation.
        adapter = new HeatingAppListAdapter(this, R.layout.item_boost_app_list, appList);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is added before the load starts, so selectAllCheckBox exists when
        // onAppsLoaded syncs it.
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateFooterView());
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        recyclerView.setAdapter(adapter);

        loadAppList();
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
