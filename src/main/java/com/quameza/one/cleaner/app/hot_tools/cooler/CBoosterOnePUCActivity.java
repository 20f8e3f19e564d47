/*
 * Lists installed apps with checkboxes, fetched on an IO thread, shuffled and all checked when
 * they arrive on the main thread. appList is the same list object the adapter renders, so every
 * change goes through it in place. A header select-all checkbox both drives every item and is
 * recomputed from item states after each change. The cool-now button opens the completion screen,
 * asks ActivityManager to kill the background processes of each checked package, stores the
 * current time under the last-cooler key, and finishes; with nothing checked it does nothing but
 * record analytics.
 */
package com.quameza.one.cleaner.app.hot_tools.cooler;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.applock.pattern.AppLockPrefs;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.common.TimingConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CBoosterOnePUCActivity extends ToolbarBaseActivity {

  @BindView(R.id.recyclerViewApps) RecyclerView recyclerView;
  HeatingAppListAdapter adapter;
  List<AppInfo> appList;

  /**
   * Three-way result of getCheckState, used only by updateSelectAllBox.
   */
  private static final int NONE_CHECKED = -1;
  private static final int PARTIAL_CHECKED = 0;
  private static final int ALL_CHECKED = 1;

  private CheckBox selectAllBox;

  @Override protected void init() {
    super.init();
    appList = new ArrayList<>();
    adapter = new HeatingAppListAdapter(this, R.layout.item_list_heating_app, appList);
    adapter.openLoadAnimation();
    adapter.setNotDoAnimationCount(0);
    adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    adapter.isFirstOnly(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The header must be created before loadAppsAsync, since onAppsLoaded uses selectAllBox.
    adapter.addHeaderView(createHeaderView());
    adapter.setEmptyView(inflateFooterView());
    adapter.setOnItemChildClickListener(
        (adapter, view, position) -> onItemChildClick(adapter, view, position));
    recyclerView.setAdapter(adapter);
    loadAppsAsync();
  }

  /**
   * Counts checked and unchecked items. With 3 apps and 2 checked, checked=2 and unChecked=1;
   * neither equals 3, so the result is PARTIAL_CHECKED. An empty list gives ALL_CHECKED, because
   * checked (0) already equals the size.
   */
  private int getCheckState() {
    int checked = 0;
    int unChecked = 0;
    for (AppInfo appInfo : appList) {
      if (appInfo.isChecked()) {
        checked++;
      } else {
        unChecked++;
      }
    }
    if (checked == appList.size()) {
      return ALL_CHECKED;
    } else if (unChecked == appList.size()) {
      return NONE_CHECKED;
    }
    return PARTIAL_CHECKED;
  }


  private void onSelectAllClick(View v) {
    // By the time the click listener runs, the box has already toggled, so its new state picks the
    // action.
    if (selectAllBox.isChecked()) {
      checkAll();
    } else {
      uncheckAll();
    }
  }

  private void loadApps(ObservableEmitter<List<AppInfo>> emitter) throws Exception {
    // Built apart from appList, which the adapter holds and only the main thread changes.
    List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);
    Collections.shuffle(apps);
    emitter.onNext(apps);
    emitter.onComplete();
  }

  private void onAppsLoaded(List<AppInfo> apps) throws Exception {
    // Cleared and refilled rather than replaced, because the adapter keeps a reference to this
    // list.
    appList.clear();
    appList.addAll(apps);
    // New apps start checked; checkAll also tells the adapter to redraw.
    checkAll();
    // selectAllBox exists here because createHeaderView runs in init before the load starts.
    updateSelectAllBox();
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    boolean isChecked = ((CheckBox) view).isChecked();
    AppInfo appInfo = appList.get(position);
    // Only the model is updated; the tapped checkbox already shows the new state, so no adapter
    // refresh is needed.
    appInfo.setChecked(isChecked);
    updateSelectAllBox();
  }

  private void checkAll() {
    for (AppInfo appInfo : appList) {
      appInfo.setChecked(true);
    }
    adapter.notifyDataSetChanged();
  }

  private void uncheckAll() {
    for (AppInfo appInfo : appList) {
      appInfo.setChecked(false);
    }
    adapter.notifyDataSetChanged();
  }

  private void updateSelectAllBox() {
    int checkState = getCheckState();
    switch (checkState) {
      case NONE_CHECKED:
        selectAllBox.setChecked(false);
        break;
      // A partial selection shows select-all as unchecked, so a later tap on it checks every item.
      case PARTIAL_CHECKED:
        selectAllBox.setChecked(false);
        break;
      case ALL_CHECKED:
        selectAllBox.setChecked(true);
        break;
    }
  }

  private View createHeaderView() {
    View view = LayoutInflater.from(this).inflate(R.layout.header_only_select_all, null);
    selectAllBox = view.findViewById(R.id.selectAllCheckBox);
    selectAllBox.setOnClickListener(v -> onSelectAllClick(v));
    return view;
  }

  private void loadAppsAsync() {
    // Loading runs on the IO scheduler and the result is delivered on the main thread, the only
    // thread that touches appList. The subscription is kept in the inherited disposable field.
    disposable = Observable.<List<AppInfo>>create(emitter -> {
      loadApps(emitter);
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onAppsLoaded(o));
  }

  @OnClick(R.id.buttonCoolNow) public void clickCooler() {
    Analytics.trackPageOpen(Analytics.CLEAR_CPU_COOLER);
    AnalyticsConstants.recordTimedEvent(AnalyticsConstants.CPU_COOLER, AnalyticsConstants.BOOST_PAGE, AnalyticsConstants.STAY_TIME_LABEL, getElapsedTime());
    List<AppInfo> runningAppList = new ArrayList<>();
    for (AppInfo appInfo : appList) {
      if (appInfo.isChecked()) {
        runningAppList.add(appInfo);
      }
    }
    // Nothing happens when no app is checked, so the screen stays open.
    if (runningAppList.size() > 0) {
      startActivity(new Intent(this, CBoosterOnePUCCActivity.class));
      ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      for (AppInfo appInfo : runningAppList) {
        activityManager.killBackgroundProcesses(appInfo.getPackageName());
      }
      // Stores the moment of this cooling run under the shared timing key.
      AppLockPrefs.getInstance().putLong(TimingConstants.LAST_CPU_COOLER_TIME_KEY, System.currentTimeMillis());
      finish();
    }
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected boolean isHomeUpEnabled() {
    return true;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_cpu_cooler;
  }



  @Override
  public void onBackKeyPressed(long elapsedTime) {
    super.onBackKeyPressed(elapsedTime);
    AnalyticsConstants.recordTimedEvent(AnalyticsConstants.CPU_COOLER, AnalyticsConstants.BACK_PAGE,AnalyticsConstants.STAY_TIME_LABEL, elapsedTime);
  }
}
