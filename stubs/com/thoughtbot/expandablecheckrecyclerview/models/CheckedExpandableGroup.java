package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;
import android.util.SparseBooleanArray;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Stand-in for the group model of thoughtbot's expandablecheckrecyclerview, which no registry
 * serves: an expandable group that keeps which of its children are checked.
 */
public abstract class CheckedExpandableGroup extends ExpandableGroup {
    public SparseBooleanArray selectedChildren = new SparseBooleanArray();

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
    }

    protected CheckedExpandableGroup(Parcel in) {
        super(in);
        selectedChildren = in.readSparseBooleanArray();
    }

    public abstract void onChildClicked(int childIndex, boolean checked);

    public void clearSelections() {
        selectedChildren.clear();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSparseBooleanArray(selectedChildren);
    }
}
