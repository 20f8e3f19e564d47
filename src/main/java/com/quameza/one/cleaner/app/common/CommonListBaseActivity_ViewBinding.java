/*
 * Butter Knife binding for CommonListBaseActivity. The constructor finds the recycler view and
 * bottom button in the source view, assigns them to the activity's fields and sends debounced
 * button clicks to clickBottom. unbind reverses this once: it nulls the fields, detaches the click
 * listener and then lets the parent binding clear its own views.
 */
package com.quameza.one.cleaner.app.common;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CommonListBaseActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CommonListBaseActivity target;

  private View bottomButtonView;

  @UiThread
  public CommonListBaseActivity_ViewBinding(CommonListBaseActivity target) {
    // Uses the window's decor view as the source, so lookups cover the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonListBaseActivity_ViewBinding(CommonListBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Throws if the id is absent; the message names both the field and the click method bound to
    // it.
    View button = Utils.findRequiredView(source, R.id.textViewBottom, "field 'textViewBottom' and method 'clickBottom'");
    target.textViewBottom = Utils.castView(button, R.id.textViewBottom, "field 'textViewBottom'", Button.class);
    this.bottomButtonView = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom();
      }
    });
  }

  @Override
  public void unbind() {
    CommonListBaseActivity target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewBottom = null;

    this.bottomButtonView.setOnClickListener(null);
    this.bottomButtonView = null;

    super.unbind();
  }
}
