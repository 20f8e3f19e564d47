/*
 * Binds the settings screen's views by resource id. Each findRequiredViewAsType call throws when
 * its view is missing or has the wrong type, so a layout mismatch fails at bind time. The
 * apart-time row's clicks go through a debouncing listener to clickApartTime. unbind undoes all of
 * this, then hands over to the parent binding.
 */
package com.quameza.applock.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.applock.R;
import com.quameza.applock.base.AppLockBaseActivity_ViewBinding;

public class LBoosterOneSActivity_ViewBinding extends AppLockBaseActivity_ViewBinding {
  private LBoosterOneSActivity target;

  /**
   * The clicked row is kept only so that unbind can detach its listener.
   */
  private View view2354;

  @UiThread
  public LBoosterOneSActivity_ViewBinding(final LBoosterOneSActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switchAppLock = Utils.findRequiredViewAsType(source, R.id.switch_app_lock_state, "field 'switchAppLock'", Switch.class);
    target.switchAutoScreen = Utils.findRequiredViewAsType(source, R.id.switch_lock_auto_screen, "field 'switchAutoScreen'", Switch.class);
    target.switchAutoScreenTime = Utils.findRequiredViewAsType(source, R.id.switch_lock_auto_screen_time, "field 'switchAutoScreenTime'", Switch.class);
    target.textApartTime = Utils.findRequiredViewAsType(source, R.id.text_lock_apart_time, "field 'textApartTime'", TextView.class);
    view2354 = Utils.findRequiredView(source, R.id.layout_lock_apart_time, "method 'clickApartTime'");
    view2354.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickApartTime();
      }
    });
  }

  @Override
  public void unbind() {
    LBoosterOneSActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchAppLock = null;
    target.switchAutoScreen = null;
    target.switchAutoScreenTime = null;
    target.textApartTime = null;
    view2354.setOnClickListener(null);
    view2354 = null;

    // The parent's bindings are released last, after this screen's own.
    super.unbind();
  }
}
