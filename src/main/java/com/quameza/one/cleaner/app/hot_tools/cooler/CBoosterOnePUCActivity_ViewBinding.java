/*
 * Binds the cooler list screen: it looks up the app RecyclerView and routes clicks on the cool-now
 * button to clickCooler, keeping the target and button so unbind can release them.
 */
package com.quameza.one.cleaner.app.hot_tools.cooler;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CBoosterOnePUCActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

  private CBoosterOnePUCActivity target;

  private View clickView;

  @UiThread
  public CBoosterOnePUCActivity_ViewBinding(CBoosterOnePUCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBoosterOnePUCActivity_ViewBinding(CBoosterOnePUCActivity target,
                                       View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewApps, "field 'recyclerView'", RecyclerView.class);
    View clickCooler = Utils.findRequiredView(source, R.id.buttonCoolNow, "method 'clickCooler'");
    this.clickView = clickCooler;
    // The debouncing listener drops rapid repeat clicks, so clickCooler is not run twice by a
    // double tap.
    clickCooler.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCooler();
      }
    });
  }

  @Override
  public void unbind() {
    CBoosterOnePUCActivity target = this.target;
    // A second unbind throws, since the target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is detached so the button no longer calls into the activity after unbind.
    clickView.setOnClickListener(null);
    this.clickView = null;

    super.unbind();
  }
}
