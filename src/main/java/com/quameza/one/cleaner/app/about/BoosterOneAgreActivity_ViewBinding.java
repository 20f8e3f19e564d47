/*
 * Fills BoosterOneAgreActivity's webView field from the layout and clears it on unbind. No click
 * handlers are involved.
 */
package com.quameza.one.cleaner.app.about;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BoosterOneAgreActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterOneAgreActivity target;

  @UiThread
  public BoosterOneAgreActivity_ViewBinding(BoosterOneAgreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoosterOneAgreActivity_ViewBinding(BoosterOneAgreActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a WebView, so init can rely on the
    // field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BoosterOneAgreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared, so the activity must not use webView after unbinding.
    target.webView = null;

    super.unbind();
  }
}
