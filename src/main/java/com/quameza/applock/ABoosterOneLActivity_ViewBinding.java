/*
 * Binds the activity's package list view for the view-binding library and clears it on unbind, on
 * top of the base activity's bindings.
 */
package com.quameza.applock;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quameza.applock.base.AppLockBaseActivity_ViewBinding;

public class ABoosterOneLActivity_ViewBinding extends AppLockBaseActivity_ViewBinding {
  private ABoosterOneLActivity target;

  @UiThread
  public ABoosterOneLActivity_ViewBinding(ABoosterOneLActivity target) {
    // Searches the window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABoosterOneLActivity_ViewBinding(ABoosterOneLActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_package_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ABoosterOneLActivity target = this.target;
    // unbind may run only once: target is cleared before the views, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
