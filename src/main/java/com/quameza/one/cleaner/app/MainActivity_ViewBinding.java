/*
 * Connects MainActivity to the views in its layout. The constructor looks up the toolbar, drawer,
 * navigation view, animation view and two storage text views and stores them in the activity's
 * fields. It then attaches debounced click listeners that forward each clickable view to one of
 * the activity's click methods. Each clickable view is also kept in a private field so that unbind
 * can detach its listener. All calls run on the UI thread. The superclass binds its own views
 * before this class and releases them after it, and unbind may be called only once.
 */
package com.quameza.one.cleaner.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.base.ToolbarBaseWithPermissionActivity_ViewBinding;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
  /**
   * The activity whose fields are filled. Unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private MainActivity target;

  /**
   * The clickable views below are held only so that unbind can clear their listeners; the activity
   * never sees these references.
   */
  private View viewLottieAnimation;

  private View viewQuickClean;

  private View viewJunk;

  private View viewBoost;

  private View viewCpuCooler;

  private View viewNotification;

  private View viewAppLock;

  private View viewBatterySaver;

  private View viewManageApps;

  private View viewDupPhotos;

  private View viewGameBooster;

  private View viewBigFiles;

  private View viewClipboard;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so the views it binds are already set when this constructor
    // starts.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // The animation view is both a field and a click target. It is looked up once as a plain View,
    // cast for the field, and kept for listener removal. Both it and the quick clean button call
    // clickQuickClean.
    view = Utils.findRequiredView(source, R.id.lottie_animation_view, "field 'lottieAnimationView' and method 'clickQuickClean'");
    target.lottieAnimationView = Utils.castView(view, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    viewLottieAnimation = view;
    // ButterKnife's debouncing listener drops a click that arrives in the same frame as an earlier
    // one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQuickClean();
      }
    });
    target.textViewStorageInfo = Utils.findRequiredViewAsType(source, R.id.text_view_storage_info, "field 'textViewStorageInfo'", TextView.class);
    target.textViewStorageInfoAll = Utils.findRequiredViewAsType(source, R.id.text_view_storage_info_all, "field 'textViewStorageInfoAll'", TextView.class);
    // Only a handler is bound here, with no field, so the activity cannot reach this button
    // through the binding.
    view = Utils.findRequiredView(source, R.id.quickCleanButton, "method 'clickQuickClean'");
    viewQuickClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQuickClean();
      }
    });
    // The remaining buttons follow the same pattern. Adding a button needs a view field, a block
    // here and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.junkButton, "method 'clickJunk'");
    viewJunk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickJunk();
      }
    });
    view = Utils.findRequiredView(source, R.id.boostButton, "method 'clickBoost'");
    viewBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpuCoolerButton, "method 'clickCpuCooler'");
    viewCpuCooler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCpuCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationButton, "method 'clickNotification'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.appLockButton, "method 'clickAppLock'");
    viewAppLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.batterySaverButton, "method 'clickBatterySaver'");
    viewBatterySaver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.manageAppsButton, "method 'clickManageApps'");
    viewManageApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickManageApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.dupPhotosButton, "method 'clickDupPhotos'");
    viewDupPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDupPhotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.gameBoosterButton, "method 'clickGameBooster'");
    viewGameBooster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGameBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.bigFilesButton, "method 'clickBigFiles'");
    viewBigFiles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBigFiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.clipboardButton, "method 'clickClipboard'");
    viewClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than running again, because the view fields would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later access in the activity must
    // handle null.
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.lottieAnimationView = null;
    target.textViewStorageInfo = null;
    target.textViewStorageInfoAll = null;

    // Each listener captures the activity, so detaching it before dropping the view stops the
    // views from keeping the activity reachable.
    viewLottieAnimation.setOnClickListener(null);
    viewLottieAnimation = null;
    viewQuickClean.setOnClickListener(null);
    viewQuickClean = null;
    viewJunk.setOnClickListener(null);
    viewJunk = null;
    viewBoost.setOnClickListener(null);
    viewBoost = null;
    viewCpuCooler.setOnClickListener(null);
    viewCpuCooler = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewAppLock.setOnClickListener(null);
    viewAppLock = null;
    viewBatterySaver.setOnClickListener(null);
    viewBatterySaver = null;
    viewManageApps.setOnClickListener(null);
    viewManageApps = null;
    viewDupPhotos.setOnClickListener(null);
    viewDupPhotos = null;
    viewGameBooster.setOnClickListener(null);
    viewGameBooster = null;
    viewBigFiles.setOnClickListener(null);
    viewBigFiles = null;
    viewClipboard.setOnClickListener(null);
    viewClipboard = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
