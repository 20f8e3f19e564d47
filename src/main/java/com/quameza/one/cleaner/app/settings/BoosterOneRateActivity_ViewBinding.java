/*
 * Binds the close, stars and advice views of the rate screen to clickClose, clickStars and
 * clickAdvice through debouncing click listeners. On unbind it removes each listener and drops the
 * view references before the parent binding unbinds.
 */
package com.quameza.one.cleaner.app.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.base.BaseActivity_ViewBinding;
import com.quameza.one.cleaner.app.R;

public class BoosterOneRateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BoosterOneRateActivity target;

  /**
   * The bound views are kept only so that unbind can detach their listeners.
   */
  private View closeView;

  private View starsView;

  private View adviceView;

  @UiThread
  public BoosterOneRateActivity_ViewBinding(BoosterOneRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BoosterOneRateActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    starsView.setOnClickListener(null);
    starsView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;

    super.unbind();
  }

  @UiThread
  public BoosterOneRateActivity_ViewBinding(final BoosterOneRateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no img_close, and the quoted text names the member
    // in that error.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickClose'");
    closeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so a fast double tap does not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stars, "method 'clickStars'");
    starsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStars();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_advice, "method 'clickAdvice'");
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdvice();
      }
    });
  }
}
