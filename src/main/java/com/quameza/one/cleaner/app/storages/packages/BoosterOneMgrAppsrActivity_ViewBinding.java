package com.quameza.one.cleaner.app.storages.packages;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class BoosterOneMgrAppsrActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterOneMgrAppsrActivity target32;

  @UiThread
  public BoosterOneMgrAppsrActivity_ViewBinding(BoosterOneMgrAppsrActivity target32) {
    this(target32, target32.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BoosterOneMgrAppsrActivity target32 = this.target32;
    // A second unbind is rejected, so this binding can be released only once.
    if (target32 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target32 = null;
    // The view fields are cleared before the parent binding releases its own, so no stale views
    // stay on the activity.
    target32.viewPager = null;
    target32.tabLayout = null;
    super.unbind();
  }

  @UiThread
  public BoosterOneMgrAppsrActivity_ViewBinding(BoosterOneMgrAppsrActivity target32, View source) {
    super(target32, source);
    this.target32 = target32;
    // Both ids must exist in the layout with these view types; otherwise binding fails here.
    target32.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target32.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
  }
}
