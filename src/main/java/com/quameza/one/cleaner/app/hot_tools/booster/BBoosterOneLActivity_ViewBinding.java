/*
 * Binds BBoosterOneLActivity's recycler view and count label by id, wires the boost button to
 * clickBoost, and undoes all of it on unbind. The lookups are required, so a missing id or a wrong
 * view type throws at construction. The button is kept in clickBoostView, since the activity has
 * no field for it and unbind needs it.
 */
package com.quameza.one.cleaner.app.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BBoosterOneLActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BBoosterOneLActivity target;

  private View clickBoostView;

  @UiThread
  public BBoosterOneLActivity_ViewBinding(BBoosterOneLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBoosterOneLActivity_ViewBinding(final BBoosterOneLActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_start_boost, "method 'clickBoost'");
    clickBoostView = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread has
    // run, so a fast double tap calls clickBoost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBoost();
      }
    });
  }

  @Override
  public void unbind() {
    BBoosterOneLActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.textViewCount = null;

    // Removing the listener leaves the button holding no reference back to target.
    clickBoostView.setOnClickListener(null);
    clickBoostView = null;

    super.unbind();
  }
}
