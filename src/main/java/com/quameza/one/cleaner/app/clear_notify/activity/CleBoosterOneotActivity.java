/*
 * Shows the stored hidden notifications as a checkable list and removes the checked ones. init
 * starts a background load of all stored rows and builds the adapter with a header holding a
 * summary line and a select-all box. The rows come back on the main thread, are merged in, and
 * then every row in the list is checked. Row checkboxes and the select-all box keep each row's
 * flag and the header box in step, and rows posted on EventBus go to the top. Clear takes the
 * checked rows out of the list at once and deletes them from the database on a separate thread.
 */
package com.quameza.one.cleaner.app.clear_notify.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.db.hidden_notifications.HiddenNotification;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDao;
import com.quameza.base.db.hidden_notifications.HiddenNotificationDatabaseProvider;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.boost.CompleteActivity;
import com.quameza.one.cleaner.app.clear_notify.ClearNotifyNotifier;
import com.quameza.one.cleaner.app.clear_notify.adapter.NotificationListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleBoosterOneotActivity extends ToolbarBaseActivity<HiddenNotificationDao> {

  /**
   * Results of getCheckedState; only STATE_ALL leaves the select-all box checked.
   */
  private static final int STATE_PARTIAL = 0;
  private static final int STATE_ALL = 1;
  private static final int STATE_NONE = -1;

  NotificationListAdapter adapter;
  List<HiddenNotification> notifications;

  RelativeLayout headerContainer;
  private CheckBox selectAllBox;
  private TextView summaryText;

  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  /**
   * Counts checked and unchecked rows to classify the list. With 3 rows and 1 checked, checked is
   * 1 and uncheck is 2, neither equals 3, so STATE_PARTIAL. An empty list gives checked == size ==
   * 0 and so STATE_ALL.
   */
  private int getCheckedState() {
    int checked = 0;
    int uncheck = 0;
    for (HiddenNotification info : notifications) {
      if (info.isChecked()) {
        checked++;
      } else {
        uncheck++;
      }
    }
    if (checked == notifications.size()) {
      return STATE_ALL;
    } else if (uncheck == notifications.size()) {
      return STATE_NONE;
    }
    return STATE_PARTIAL;
  }

  @OnClick(R.id.btn_clear) public void clickClear() {
    Analytics.trackPageOpen(Analytics.CLEAR_NOTIFICATIONS);
    AnalyticsConstants.recordTimedEvent(AnalyticsConstants.NOTIFICATIONS,
        AnalyticsConstants.CLEAN_PAGE, AnalyticsConstants.STAY_TIME_LABEL, getElapsedTime());

    // The checked rows are copied into their own list so that removeAll and the background delete
    // both use that set, apart from the live list.
    List<HiddenNotification> selectedList = new ArrayList<>();
    for (HiddenNotification info : notifications) {
      if (info.isChecked()) {
        selectedList.add(info);
      }
    }
    // With nothing checked, the click only records analytics. Otherwise the list is trimmed, and
    // the summary and the notifier are refreshed from the remaining rows. The remaining list is
    // then posted; this activity's own subscriber takes a HiddenNotification, so it does not
    // receive that list.
    if (selectedList.size() > 0) {
      Intent intent = new Intent(this, CompleteActivity.class);
      intent.putExtra(CompleteActivity.extraType, CompleteActivity.typeCount);
      intent.putExtra(CompleteActivity.extraResultValue, selectedList.size());
      startActivity(intent);
      notifications.removeAll(selectedList);
      adapter.notifyDataSetChanged();
      updateSummary();
      ClearNotifyNotifier.getInstance().showSummaryNotification(this, notifications);
      EventBus.getDefault().post(notifications);
      //delete in background
      new Thread(() -> deleteNotifications(selectedList)).start();
    }

  }

  /**
   * Runs on the thread started by clickClear, with one delete call per row, through the database
   * that loadNotifications set.
   */
  private void deleteNotifications(List<HiddenNotification> notificationList) {
    for (HiddenNotification info : notificationList) {
      //delete from database
      database.getDao().delete(info);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_notification, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_more) {
      Analytics.trackPageClose(Analytics.ENTER_NOTIFICATION_BLACK_LIST);
      startActivity(new Intent(this, CNBoosterOneIActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_hidden_notification;
  }

  @Override protected boolean isHomeUpEnabled() {
    return true;
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected void initViews() {

    adContainer = (RelativeLayout) inflateAdLayout();
    super.initViews();
  }

  /**
   * Pairs with the register call at the end of init, so events stop before the activity is torn
   * down.
   */
  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Delivered on the main thread, so the list and adapter are only touched there. The new row goes
   * to index 0 with whatever checked flag it carries. The header box and count are then recomputed
   * because the row changes both.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(HiddenNotification event){
    notifications.add(0, event);
    adapter.notifyDataSetChanged();
    updateSelectAllState();
    updateSummary();
  }

  /**
   * The load is started before the adapter exists, but its result goes through the main-thread
   * scheduler and so runs after init returns, when the adapter and header views are in place.
   * Registering with EventBus last means onMessageEvent cannot run before summaryText and
   * selectAllBox are bound.
   */
  @Override protected void init() {
    super.init();
    notifications = new ArrayList<>();
    loadData();

    adapter = new NotificationListAdapter(this, R.layout.item_notification_blocks, notifications);
    adapter.openLoadAnimation();
    adapter.setNotDoAnimationCount(1);
    adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    adapter.isFirstOnly(true);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // createHeaderView sets summaryText and selectAllBox, which stay null until this line, so
    // updateSummary and updateSelectAllState depend on it.
    adapter.addHeaderView(createHeaderView());
    adapter.setEmptyView(inflateFooterView());
    adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildCheck(adapter, view, position));
    recyclerView.setAdapter(adapter);
    EventBus.getDefault().register(this);
  }

  /**
   * Reads the checkbox's state after the click and stores it on the row at the same position, then
   * recomputes the header box. No notifyDataSetChanged is needed, since the clicked box already
   * shows that state.
   */
  private void onItemChildCheck(BaseQuickAdapter adapter, View view, int position) {
    boolean isChecked = ((CheckBox)view).isChecked();
    notifications.get(position).setChecked(isChecked);
    updateSelectAllState();
  }

  /**
   * Formats the resource with the current row count, e.g. 5 after clearing 2 of 7 rows.
   */
  private void updateSummary(){
    summaryText.setText(getString(R.string.clean_notification_summary, notifications.size()));
  }

  /**
   * The box is checked only when every row is, since PARTIAL and NONE both uncheck it. setChecked
   * does not fire the box's click listener, so this never triggers checkAll or uncheckAll.
   */
  private void updateSelectAllState() {
    switch (getCheckedState()) {
      case STATE_ALL:
        selectAllBox.setChecked(true);
        break;
      case STATE_NONE:
        selectAllBox.setChecked(false);
        break;
      case STATE_PARTIAL:
        selectAllBox.setChecked(false);
        break;

    }
  }

  private View createHeaderView() {
    View container = LayoutInflater.from(this).inflate(R.layout.item_hidden_notification, null);
    summaryText = container.findViewById(R.id.clean_notification_summary);
    selectAllBox = container.findViewById(R.id.cb_select_all);
    selectAllBox.setOnClickListener(v -> onSelectAllClick(v));
    return container;
  }

  /**
   * When the click listener runs, the box has already toggled, so its new state chooses between
   * checking and unchecking every row.
   */
  private void onSelectAllClick(View view) {
    if (selectAllBox.isChecked()) {
      checkAll();
    } else {
      uncheckAll();
    }
  }

  /**
   * Neither checkAll nor uncheckAll sets the select-all box; callers that need it set it
   * themselves, as onNotificationsLoaded does.
   */
  private void checkAll() {
    for (HiddenNotification info : notifications) {
      info.setChecked(true);
    }
    adapter.notifyDataSetChanged();
  }

  private void uncheckAll() {
    for (HiddenNotification info : notifications) {
      info.setChecked(false);
    }
    adapter.notifyDataSetChanged();
  }

  private void loadData() {
    disposable = Observable.create((ObservableEmitter<Object> e) -> loadNotifications(e))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // run in background
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> onNotificationsLoaded(o));
  }

  /**
   * Runs on the background scheduler. The stored rows are emitted, and onNotificationsLoaded puts
   * them in the list on the main thread.
   */
  private void loadNotifications(ObservableEmitter<Object> emitter) throws Exception {
    database = HiddenNotificationDatabaseProvider.getInstance().getDatabase(getApplicationContext());
    emitter.onNext(database.getDao().getAll());
    emitter.onComplete();
  }

  /**
   * The loaded rows go below the notifications that came in during the load; a row already listed
   * as one of them (same uid) is not added again. Every row starts checked, so clear removes all
   * of them unless the user unchecks some.
   */
  @SuppressWarnings("unchecked")
  private void onNotificationsLoaded(Object o) throws Exception {
    HiddenNotification.addUnlisted(notifications, (List<HiddenNotification>) o);
    adapter.setEmptyView(inflateHeaderView());
    checkAll();
    updateSelectAllState();
    updateSummary();
  }
}
