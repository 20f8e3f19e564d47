/*
 * Binds the settings screen's views into the activity's fields. The notification switch is wired
 * to clickNotiToggle by click, and the swipe and smart-charge switches to checkBelneRix and
 * clickCharge by checked-change. unbind nulls the fields, detaches the listeners and then unbinds
 * the parent.
 */
package com.quameza.one.cleaner.app.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseWithPermissionActivity_ViewBinding;

public class BoosterOneSettingsActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
  private BoosterOneSettingsActivity target;

  /**
   * Held only so that unbind can remove the listeners from the same views.
   */
  private View switchNotiView;

  private View switchBelneRixView;

  private View switchSmartChargeView;

  @UiThread
  public BoosterOneSettingsActivity_ViewBinding(BoosterOneSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BoosterOneSettingsActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNoti = null;
    target.mBelneRixSetting = null;
    target.switchBelneRix = null;
    target.switchSmartCharge = null;

    // The notification switch has a click listener, not a checked-change one, so calling
    // setChecked on it from code never calls clickNotiToggle.
    switchNotiView.setOnClickListener(null);
    switchNotiView = null;
    ((CompoundButton) switchBelneRixView).setOnCheckedChangeListener(null);
    switchBelneRixView = null;
    ((CompoundButton) switchSmartChargeView).setOnCheckedChangeListener(null);
    switchSmartChargeView = null;

    super.unbind();
  }

  @UiThread
  public BoosterOneSettingsActivity_ViewBinding(final BoosterOneSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: it throws, naming the field and method, if switch_noti is missing.
    // castView then checks that the view is a Switch.
    view = Utils.findRequiredView(source, R.id.switch_noti, "field 'switchNoti' and method 'clickNotiToggle'");
    target.switchNoti = Utils.castView(view, R.id.switch_noti, "field 'switchNoti'", Switch.class);
    switchNotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotiToggle();
      }
    });
    // Bound without a listener; the activity's init sets its own click listener on this row.
    target.mBelneRixSetting = Utils.findRequiredViewAsType(source, R.id.layout_quick_swipe_setting, "field 'mBelneRixSetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_quick_swipe, "field 'switchBelneRix' and method 'checkBelneRix'");
    target.switchBelneRix = Utils.castView(view, R.id.switch_quick_swipe, "field 'switchBelneRix'", Switch.class);
    switchBelneRixView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkBelneRix(isChecked);
      }
    });
    // Same pattern as the swipe switch: clickCharge stores every change, whether it comes from
    // code or from the user.
    view = Utils.findRequiredView(source, R.id.switch_smart_charge, "field 'switchSmartCharge' and method 'clickCharge'");
    target.switchSmartCharge = Utils.castView(view, R.id.switch_smart_charge, "field 'switchSmartCharge'", Switch.class);
    switchSmartChargeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.clickCharge(isChecked);
      }
    });
  }
}
