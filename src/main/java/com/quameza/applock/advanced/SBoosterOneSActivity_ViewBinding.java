/*
 * Binds SBoosterOneSActivity's switch, chances label and singular-chance string, and attaches
 * debounced click listeners to the switch and the chances row. The found views are kept in fields
 * so unbind can detach their listeners and clear the activity's references.
 */
package com.quameza.applock.advanced;

import android.content.res.Resources;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.applock.R;
import com.quameza.applock.base.AppLockBaseActivity_ViewBinding;

public class SBoosterOneSActivity_ViewBinding extends AppLockBaseActivity_ViewBinding {
  private SBoosterOneSActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View view1981;
  private View view1828;

  @UiThread
  public SBoosterOneSActivity_ViewBinding(SBoosterOneSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SBoosterOneSActivity_ViewBinding(final SBoosterOneSActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_intruder, "field 'aSwitch' and method 'clickIntruder'");
    // The cast checks that R.id.switch_intruder is really a Switch.
    target.aSwitch = Utils.castView(view, R.id.switch_intruder, "field 'aSwitch'", Switch.class);
    view1981 = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first is
    // re-enabled; the switch still toggles twice, so clickIntruder reads it after such a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntruder();
      }
    });
    target.textViewChances = Utils.findRequiredViewAsType(source, R.id.text_chances_allowed, "field 'textViewChances'", TextView.class);
    // The row is looked up only for its click; no field receives it.
    view = Utils.findRequiredView(source, R.id.layout_chances_allowed, "method 'clickChancesAllowed'");
    view1828 = view;
    // The same debouncing applies, so a quick double tap on the row builds one dialog rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChancesAllowed();
      }
    });

    Resources res = source.getContext().getResources();
    // Resolved once at bind time.
    target.stringChance1 = res.getString(R.string.selfie_settings_chances_1);
  }

  @Override
  public void unbind() {
    SBoosterOneSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch = null;
    target.textViewChances = null;

    view1981.setOnClickListener(null);
    view1981 = null;
    view1828.setOnClickListener(null);
    view1828 = null;

    super.unbind();
  }
}
