/*
 * Binds BBoosterOnertcutActivity's views and close click with ButterKnife: the constructor looks
 * up the ad container, the memory text and the close view in the given root, and unbind releases
 * them. Construct it on the UI thread after the layout is set, and call unbind only once.
 */
package com.quameza.one.cleaner.app.boost.shortcut;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.base.BaseActivity_ViewBinding;

public class BBoosterOnertcutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BBoosterOnertcutActivity target;

  private View viewClickClose;

  @UiThread
  public BBoosterOnertcutActivity_ViewBinding(BBoosterOnertcutActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBoosterOnertcutActivity_ViewBinding(final BBoosterOnertcutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, 2131296574, "field 'relativeLayoutAd'", RelativeLayout.class);
    target.textViewMemory = Utils.findRequiredViewAsType(source, 2131296931, "field 'textViewMemory'", TextView.class);
    viewClickClose = Utils.findRequiredView(source, 2131296546, "method 'clickClose'");
    viewClickClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    BBoosterOnertcutActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutAd = null;
    target.textViewMemory = null;

    // Removing the listener drops the reference that the anonymous listener holds to target.
    viewClickClose.setOnClickListener(null);
    viewClickClose = null;

    super.unbind();
  }
}
