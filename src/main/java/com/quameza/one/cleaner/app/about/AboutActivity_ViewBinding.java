/*
 * Binding is done in the constructor and released by unbind. The base binding runs first in the
 * constructor and last in unbind. Each click passes through a debounced listener, so a fast double
 * tap opens only one agreement screen.
 */
package com.quameza.one.cleaner.app.about;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

/**
 * Binds the privacy-policy and terms entries to clickPrivacy and clickTerms. The views are stored
 * only so that unbind can remove their listeners.
 */
public class AboutActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AboutActivity target;

  private View viewPrivacy;

  private View viewTerms;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The lookups use the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, naming clickPrivacy in the
    // error.
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "method 'clickPrivacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_terms_of_service, "method 'clickTerms'");
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTerms();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // The null target marks the bindings as cleared, so a second call throws instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the activity.
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;

    super.unbind();
  }
}
