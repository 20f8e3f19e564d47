/*
 * Looks up CompleteActivity's four bound views by id under a root view and assigns them to its
 * fields. Each lookup fails at construction if its view is missing or of the wrong type, and
 * unbind nulls the fields before handing off to the base binding.
 */
package com.quameza.one.cleaner.app.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity_ViewBinding;

public class CompleteActivity_ViewBinding
    extends ToolbarBaseActivity_ViewBinding
{
    private CompleteActivity target7;
    
    @UiThread
    public CompleteActivity_ViewBinding(CompleteActivity paramCompleteActivity)
    {
        // The one-argument form searches from the window's decor view, which covers the whole
        // activity hierarchy.
        this(paramCompleteActivity, paramCompleteActivity.getWindow().getDecorView());
    }
    
    @UiThread
    public CompleteActivity_ViewBinding(CompleteActivity paramCompleteActivity, View paramView)
    {
        super(paramCompleteActivity, paramView);
        target7 = paramCompleteActivity;
        // Butter Knife's findRequired helpers throw IllegalStateException naming the field when
        // the id is absent or the view has the wrong type.
        paramCompleteActivity.lottieAnimationView = Utils.findRequiredViewAsType(paramView, 2131296359, "field 'lottieAnimationView'", LottieAnimationView.class);
        paramCompleteActivity.viewResult = Utils.findRequiredView(paramView, 2131296584, "field 'viewResult'");
        paramCompleteActivity.textViewResult = Utils.findRequiredViewAsType(paramView, 2131296864, "field 'textViewResult'", TextView.class);
        paramCompleteActivity.recyclerView = Utils.findRequiredViewAsType(paramView, 2131296735, "field 'recyclerView'", RecyclerView.class);
    }
    
    @Override
    public void unbind()
    {
        CompleteActivity localCompleteActivity = target7;
        if (localCompleteActivity != null)
        {
            // The target is cleared first, so a second unbind reaches the exception below.
            target7 = null;
            localCompleteActivity.lottieAnimationView = null;
            localCompleteActivity.viewResult = null;
            localCompleteActivity.textViewResult = null;
            localCompleteActivity.recyclerView = null;
            // The base class unbinds its own views only after these fields are cleared.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
