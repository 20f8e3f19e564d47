package lib.expandable.checkable.listeners;

import android.view.View;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: told which child of which group was checked or unchecked.
 */
public interface OnChildCheckListener {
    void onCheckChildClick(View childView, boolean isChecked, CheckedExpandableGroup group, int childIndex);
}
