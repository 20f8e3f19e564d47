/*
 * Wires the hub's six tiles to its click methods and releases them again. The constructor looks up
 * each required view in the source, keeps it in a field and attaches a debouncing listener that
 * calls the matching activity method. unbind detaches those listeners, drops every reference and
 * then hands over to the base binding's unbind.
 */
package com.quameza.one.cleaner.app.hot_tools;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class HBoosterOneTsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private HBoosterOneTsActivity target;

  private View cpuCoolerView;

  private View boostView;

  private View appLockView;

  private View batterySaverView;

  private View gameBoosterView;

  private View clipboardView;

  @UiThread
  public HBoosterOneTsActivity_ViewBinding(HBoosterOneTsActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched
    // for the tile ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HBoosterOneTsActivity_ViewBinding(final HBoosterOneTsActivity activity, View source) {
    super(activity, source);

    this.target = activity;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the
    // target in that error message.
    view = Utils.findRequiredView(source, R.id.feature_cooler, "method 'clickCPUCooler'");
    cpuCoolerView = view;
    // The debouncing listener ignores repeated taps that land in quick succession, so a double tap
    // does not run the click method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickCPUCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.feature_booster, "method 'clickBoost'");
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.feature_app_locker, "method 'clickAppLock'");
    appLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.feature_battery_saver, "method 'clickBatterySaver'");
    batterySaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.feature_game_booster, "method 'clickGameBooster'");
    gameBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickGameBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.feature_clipboard, "method 'clickClipboard'");
    clipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Listeners are removed before the fields are cleared, because each anonymous listener holds
    // the activity and would keep it reachable through the view.
    this.cpuCoolerView.setOnClickListener(null);
    this.cpuCoolerView = null;
    this.boostView.setOnClickListener(null);
    this.boostView = null;
    this.appLockView.setOnClickListener(null);
    this.appLockView = null;
    this.batterySaverView.setOnClickListener(null);
    this.batterySaverView = null;
    this.gameBoosterView.setOnClickListener(null);
    this.gameBoosterView = null;
    this.clipboardView.setOnClickListener(null);
    this.clipboardView = null;

    // The base unbind runs last, after this class's own views have been released.
    super.unbind();
  }
}
