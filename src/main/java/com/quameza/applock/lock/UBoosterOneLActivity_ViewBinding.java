/*
 * Binds the unlock screen's six views into the activity's fields, looking each one up by resource
 * id under a root view, and clears them again on unbind. The base binding runs first in both the
 * constructor and unbind, so the base class's own views are bound before these and released after
 * them.
 */
package com.quameza.applock.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quameza.applock.AppResources;
import com.quameza.applock.base.AppLockBaseActivity_ViewBinding;

public class UBoosterOneLActivity_ViewBinding extends AppLockBaseActivity_ViewBinding {
  private UBoosterOneLActivity target;

  @UiThread
  public UBoosterOneLActivity_ViewBinding(UBoosterOneLActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UBoosterOneLActivity_ViewBinding(UBoosterOneLActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a bad layout fails here rather than on first use.
    target.lockPatternView = Utils.findRequiredViewAsType(source, AppResources.id.unlock_lock_view, "field 'lockPatternView'", LockPatternView.class);
    target.mUnLockIcon = Utils.findRequiredViewAsType(source, AppResources.id.unlock_icon, "field 'mUnLockIcon'", ImageView.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, AppResources.id.bg_layout, "field 'mBgLayout'", ImageView.class);
    target.mAppLogo = Utils.findRequiredViewAsType(source, AppResources.id.app_logo, "field 'mAppLogo'", ImageView.class);
    target.mUnLockText = Utils.findRequiredViewAsType(source, AppResources.id.unlock_text, "field 'mUnLockText'", TextView.class);
    target.viewBackground = Utils.findRequiredViewAsType(source, AppResources.id.unlock_layout, "field 'viewBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UBoosterOneLActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields lets the views be collected with the activity's window once it is gone.
    target.lockPatternView = null;
    target.mUnLockIcon = null;
    target.mBgLayout = null;
    target.mAppLogo = null;
    target.mUnLockText = null;
    target.viewBackground = null;

    super.unbind();
  }
}
