package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;

import java.util.List;

/**
 * Stand-in for thoughtbot's MultiCheckExpandableGroup (expandablecheckrecyclerview, which no
 * registry serves): a group whose children are checked each on its own.
 */
public class MultiCheckExpandableGroup extends CheckedExpandableGroup {

    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    protected MultiCheckExpandableGroup(Parcel in) {
        super(in);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        selectedChildren.put(childIndex, checked);
    }
}
