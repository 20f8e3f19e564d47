/*
 * Binds the game screen's views by id into the activity's fields and wires the boost image's click
 * to clickBoost through a debouncing listener. unbind reverses this and can run only once.
 */
package com.quameza.one.cleaner.app.hot_tools.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class GBoosterOneBActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private GBoosterOneBActivity target;

  /**
   * Kept so that unbind can detach the click listener from the boost image.
   */
  private View view2131296537;

  @UiThread
  public GBoosterOneBActivity_ViewBinding(GBoosterOneBActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GBoosterOneBActivity_ViewBinding(final GBoosterOneBActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The view is looked up once, then stored in the field and given the click listener.
    target.imageViewBoost = Utils.castView(view = Utils.findRequiredView(source, R.id.image_view_boost, "field 'imageViewBoost' and method 'clickBoost'"), R.id.image_view_boost, "field 'imageViewBoost'", ImageView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewBoostStatus = Utils.findRequiredViewAsType(source, R.id.text_view_boost_status, "field 'textViewBoostStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    GBoosterOneBActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageViewBoost = null;
    target.lottieAnimationView = null;
    target.textViewBoostStatus = null;

    // Removing the listener drops its reference to the activity.
    view2131296537.setOnClickListener(null);
    view2131296537 = null;

    super.unbind();
  }
}
