/*
 * Binds the RecyclerView and the clear button of CleBoosterOneotActivity from a view tree and
 * undoes it on unbind. The clear button gets a DebouncingOnClickListener that calls clickClear.
 * unbind removes that listener and the field reference before handing on to the base binding.
 */
package com.quameza.one.cleaner.app.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CleBoosterOneotActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CleBoosterOneotActivity target;

  private View clearButton;

  @UiThread
  public CleBoosterOneotActivity_ViewBinding(CleBoosterOneotActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleBoosterOneotActivity_ViewBinding(final CleBoosterOneotActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup, so a layout without recycler_view fails here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'clickClear'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickClear();
      }
    });
  }

  @Override
  public void unbind() {
    CleBoosterOneotActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recyclerView = null;

    clearButton.setOnClickListener(null);
    clearButton = null;

    super.unbind();
  }
}
