/*
 * Connects SplashActivity's start button to clickStart through a debounced listener. The view is
 * kept only so that unbind can detach the listener.
 */
package com.quameza.one.cleaner.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SplashActivity target;

  private View viewStart;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The activity's content view must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_button, "method 'clickStart'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStart();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewStart.setOnClickListener(null);
    // Dropping the view after removing its listener releases the listener's hold on the activity.
    viewStart = null;

    super.unbind();
  }
}
