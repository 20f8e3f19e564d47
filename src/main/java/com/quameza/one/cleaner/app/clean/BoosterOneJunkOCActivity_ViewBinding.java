/*
 * ButterKnife binding for BoosterOneJunkOCActivity: it fills the result text, close button and
 * animation fields, wires the close view's click to finishs, and loads resultTips from resources.
 * unbind nulls the fields and detaches the click listener; calling it twice throws.
 */
package com.quameza.one.cleaner.app.clean;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.base.BaseActivity_ViewBinding;

public class BoosterOneJunkOCActivity_ViewBinding extends BaseActivity_ViewBinding {

  private BoosterOneJunkOCActivity target;

  private View viewClose;

  @UiThread
  public BoosterOneJunkOCActivity_ViewBinding(BoosterOneJunkOCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoosterOneJunkOCActivity_ViewBinding(final BoosterOneJunkOCActivity target, View source) {
    super(target, source);

    this.target = target;

    target.junkCleanResult = Utils.findRequiredViewAsType(source, 2131296864, "field 'junkCleanResult'", TextView.class);
    View view;
    // One lookup serves both the close field and the click method, so the view is fetched once and
    // then cast to ImageButton.
    view = Utils.findRequiredView(source, 2131296514, "field 'close' and method 'finishs'");
    target.close = Utils.castView(view, 2131296514, "field 'close'", ImageButton.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishs();
      }
    });
    target.animationView = Utils.findRequiredViewAsType(source, 2131296359, "field 'animationView'", LottieAnimationView.class);

    // Resources come from the root view's context; resultTips is read as a string, not looked up
    // as a view in the layout.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resultTips = res.getString(2131820761);
  }

  @Override
  public void unbind() {
    BoosterOneJunkOCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.junkCleanResult = null;
    target.close = null;
    target.animationView = null;

    // viewClose keeps its own reference because target.close is already null at this point.
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
