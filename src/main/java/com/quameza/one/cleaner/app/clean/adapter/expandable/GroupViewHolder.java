/*
 * Header row for one group of the expandable junk list. It shows the group title and exposes its
 * check box to the base class. When expand or collapse is called, it rotates the arrow icon half a
 * turn. The check state itself is bound by the adapter's onBindGroupViewHolder, not here.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.one.cleaner.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import lib.expandable.recycler.viewholders.ExpandableGroupViewHolder;

public class GroupViewHolder extends ExpandableGroupViewHolder {

    private TextView titleView;
    private final CheckBox checkBox;
    private final ImageView arrowView;

    public GroupViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_view);
        checkBox = itemView.findViewById(R.id.group_check_box);
        arrowView = itemView.findViewById(R.id.arrow_view);
    }

    /**
     * Turns the arrow from 180 to 360 degrees about its centre, lasting 300 ms and held at its
     * end.
     */
    private void startExpandAnimation() {
        //180->360
        RotateAnimation animation = new RotateAnimation(180, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // Fill-after keeps the arrow at 360 degrees once the 300 ms run ends; without it the arrow
        // would jump back to its undrawn angle.
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    /**
     * Mirror of the expand turn, from 360 back to 180 degrees, so the arrow moves between the same
     * two angles each time.
     */
    private void startCollapseAnimation() {
        //360->180
        RotateAnimation animation = new RotateAnimation(360, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }


    @Override
    public void expand() {
        // Only the arrow is animated here; the adapter's onGroupExpanded and onGroupCollapsed do
        // no extra work.
        startExpandAnimation();
    }

    @Override
    public void collapse() {
        startCollapseAnimation();
    }

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }


    /**
     * Sets only the title; the check box state is set by the adapter after this call.
     */
    public void bindGroup(ExpandableGroup group) {
        titleView.setText(group.getTitle());
    }

}
