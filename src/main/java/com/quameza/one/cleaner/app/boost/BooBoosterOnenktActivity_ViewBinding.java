/*
 * Binds BooBoosterOnenktActivity's five progress and memory views after the inherited toolbar
 * bindings, and clears them in unbind before the base fields.
 */
package com.quameza.one.cleaner.app.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BooBoosterOnenktActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BooBoosterOnenktActivity target6;

    @UiThread
    public BooBoosterOnenktActivity_ViewBinding(BooBoosterOnenktActivity target6) {
        // Without a source view, lookups run against the activity's window decor view.
        this(target6, target6.getWindow().getDecorView());
    }

    @UiThread
    public BooBoosterOnenktActivity_ViewBinding(BooBoosterOnenktActivity target6, View source) {
        super(target6, source);

        this.target6 = target6;

        // findRequiredViewAsType throws if an id is missing or holds another view type, so the
        // layout must contain all five views; only the inherited toolbar and app bar are optional.
        target6.textViewMemoryUsage = Utils.findRequiredViewAsType(source, R.id.text_memory_usage, "field 'textViewMemoryUsage'", TextView.class);
        target6.textViewMemoryPercent = Utils.findRequiredViewAsType(source, R.id.text_memory_percent, "field 'textViewMemoryPercent'", TextView.class);
        target6.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target6.textViewCleanCount = Utils.findRequiredViewAsType(source, R.id.clean_count, "field 'textViewCleanCount'", TextView.class);
        target6.textViewTotal = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'textViewTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        BooBoosterOnenktActivity target6 = this.target6;
        // A repeated unbind throws; target6 is cleared first, so nothing can unbind through this
        // object again.
        if (target6 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target6 = null;

        // The views are nulled first, and super.unbind then clears toolbar and appBarLayout.
        target6.textViewMemoryUsage = null;
        target6.textViewMemoryPercent = null;
        target6.animationView = null;
        target6.textViewCleanCount = null;
        target6.textViewTotal = null;

        super.unbind();
    }
}
