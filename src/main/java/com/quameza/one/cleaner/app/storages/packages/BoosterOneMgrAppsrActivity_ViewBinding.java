/*
 * Fills the activity's view pager and tab layout fields with views found by id, on top of the base
 * toolbar bindings. On unbind it sets both fields back to null.
 */
package com.quameza.one.cleaner.app.storages.packages;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class BoosterOneMgrAppsrActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterOneMgrAppsrActivity target;

  @UiThread
  public BoosterOneMgrAppsrActivity_ViewBinding(BoosterOneMgrAppsrActivity target) {
    // This constructor looks up the ids in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BoosterOneMgrAppsrActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.viewPager = null;
    target.tabLayout = null;
    super.unbind();
  }

  @UiThread
  public BoosterOneMgrAppsrActivity_ViewBinding(BoosterOneMgrAppsrActivity target, View source) {
    super(target, source);
    this.target = target;
    // Throws with a message naming the field if the id is absent or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
  }
}
