/*
 * Looks up the battery scan animation view for BaBoosterOnenActivity and clears that field again
 * on unbind.
 */
package com.quameza.one.cleaner.app.hot_tools.battery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class BaBoosterOnenActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BaBoosterOnenActivity target;

    @UiThread
    public BaBoosterOnenActivity_ViewBinding(BaBoosterOnenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaBoosterOnenActivity_ViewBinding(BaBoosterOnenActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if R.id.lottie_scan is missing or is not a LottieAnimationView, so init can use
        // the field without a null check.
        target.animationView =
                Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'animationView'",
                        LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        BaBoosterOnenActivity target = this.target;
        // A null target means unbind already ran; calling it twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.animationView = null;

        super.unbind();
    }
}
