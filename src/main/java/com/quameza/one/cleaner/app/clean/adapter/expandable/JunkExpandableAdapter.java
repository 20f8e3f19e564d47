/*
 * Drives the expandable junk list. Groups are JunkGenre objects holding JunkItem children, each
 * group drawn by a GroupViewHolder and each child by a holder chosen from the item's type. A
 * CheckController built over the shared expandableList tracks child check state. A group check tap
 * copies the genre's check flag to all its items and redraws the affected rows. Groups are saved
 * to and restored from a Bundle under one key.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.junk.JunkGenre;
import com.quameza.base.utils.junk.JunkItem;
import com.quameza.base.utils.junk.LogsInfo;
import com.quameza.base.utils.junk.OtherJunk;
import com.quameza.base.utils.junk.Rule;
import com.quameza.one.cleaner.R;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import lib.expandable.checkable.CheckController;
import lib.expandable.checkable.listeners.ChildCheckListener;
import lib.expandable.checkable.listeners.OnChildCheckListener;
import lib.expandable.checkable.listeners.RangeListener;
import lib.expandable.recycler.ExpandableAdapter;
import lib.expandable.recycler.ExpandableHelper;
import lib.expandable.recycler.listeners.GroupExpandListener;
import lib.expandable.recycler.listeners.ViewTypeFilter;
import lib.expandable.recycler.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JunkExpandableAdapter extends ExpandableAdapter<GroupViewHolder, ChildViewHolder>
        implements ChildCheckListener, RangeListener, GroupExpandListener, ViewTypeFilter {
    private static final String CHECKED_STATE_KEY = "child_check_controller_checked_state_map";
    /**
     * Tracks child check states over expandableList; cleared wholesale by refreshExpandedGroups.
     */
    private CheckController checkController;

    /**
     * May be null; onChildCheckClick only notifies it when it is set.
     */
    private OnChildCheckListener listener;

    public JunkExpandableAdapter(List<JunkGenre> groups) {
        super(groups);
        // Uses expandableList, which super(groups) has already built, and passes this adapter as
        // its listener.
        checkController = new CheckController(this.expandableList, this);
        // Registers for expand and collapse callbacks, which are empty in this adapter.
        this.setOnGroupExpandCollapseListener(this);
    }

    public void addGroups(List<JunkGenre> genres) {
        ((List<JunkGenre>) getGroups()).addAll(genres);
        ExpandableHelper.update(this);
        // Rebinds every row, headers and children, so the new groups appear.
        notifyDataSetChanged();
    }

    public void refreshExpandedGroups(){
        // All child check states are cleared first; then only expanded groups are redrawn, since
        // collapsed groups have no visible children.
        checkController.clearCheckStates();
        for (int index =0; index<getGroups().size(); index++) {
            ExpandableGroup group = getGroups().get(index);
            if(isGroupExpanded(group)){
                // The range starts at the group's flat header position and spans the header plus
                // its children. For example, an expanded group of 3 items at flat index 5 redraws
                // rows 5 to 8.
                notifyItemRangeChanged(expandableList.getFlattenedGroupIndex(index), group.getItemCount() + 1);
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(final GroupViewHolder holder, final int index, ExpandableGroup group) {
        // Assumes every group passed to this adapter is a JunkGenre.
        final JunkGenre genre = (JunkGenre) group;
        holder.bindGroup(group);
        // Replaced on every bind, before the box is set, so a recycled header writes to the genre
        // it now shows.
        holder.getCheckBox().setOnCheckedChangeListener((compoundButton, checked) -> genre.setChecked(checked));
        holder.setGroupChecked(genre.isChecked());
        // Because the listener is set first, this call also writes genre.isChecked() back into the
        // genre, leaving it unchanged.
        holder.getCheckBox().setChecked(genre.isChecked());
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junk_group, parent, false);
        GroupViewHolder holder = new GroupViewHolder(view);
        // Header clicks and check taps are reported back to this adapter; check taps arrive in
        // onGroupCheckClick.
        holder.setOnGroupClickListener(this);
        holder.setOnGroupCheckListener(this);
        return holder;
    }

    @Override
    public void onChildCheckClick(View childView, boolean isChecked, int flatPos) {
        // Turns the flat row into a group and child index before updating the controller. The
        // listener call then casts the group to CheckedExpandableGroup, so that path needs groups
        // of that type.
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
        checkController.onChildCheckChanged(isChecked, listPosition);
        if (listener != null)
            listener.onCheckChildClick(childView, isChecked, (CheckedExpandableGroup) expandableList.getExpandableGroup(listPosition), listPosition.childPos);
    }

    @Override
    public void onGroupCheckClick(final View view, boolean isParentChecked, int flatPos) {
        final List<? extends ExpandableGroup> groups = getGroups();
        final int groupIndex = expandableList.getUnflattenedPosition(flatPos).groupPos;
        // The state applied below comes from genre.isChecked(), which the check box listener set
        // on bind, not from isParentChecked.
        final JunkGenre genre = (JunkGenre) groups.get(groupIndex);
        // apply the group's check state to all of its items
        List<JunkItem> items = genre.getItems();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(genre.isChecked());
        }
        // Expanded: refresh the header and all of its children. Collapsed: only the header row.
        notifyItemRangeChanged(expandableList.getFlattenedGroupIndex(groupIndex), isGroupExpandedAt(flatPos) ? genre.getItemCount() + 1 : 1);
    }

    @Override
    public void updateChildrenCheckState(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, int flatPos, ExpandableGroup group, int childIndex) {
        // The view type picks both the item class and the holder class. Each cast matches what
        // onCreateChildViewHolder built for the same type.
        switch (getItemViewType(flatPos)) {
            case JunkItem.SYSTEM_CACHE:
                AppCacheInfo appCacheInfo = (AppCacheInfo) group.getItems().get(childIndex);
                ((AppCacheViewHolder)holder).bind(appCacheInfo);
                break;
            case JunkItem.APP_JUNK:
                Rule rule = (Rule) group.getItems().get(childIndex);
                ((RuleViewHolder)holder).bindRule(rule);
                break;
            case JunkItem.USELESS_LOG:
                LogsInfo logsInfo = (LogsInfo) group.getItems().get(childIndex);
                ((LogsViewHolder)holder).bindLogs(logsInfo);
                break;
            case JunkItem.EMPTY_DIRECTORY:
                OtherJunk otherJunk = (OtherJunk) group.getItems().get(childIndex);
                ((OtherJunkViewHolder)holder).bindOther(otherJunk);
                break;
            default:
                // Unknown types bind nothing here, although onCreateChildViewHolder rejects them.
                break;
        }
    }

    @Override
    public void onGroupExpanded(ExpandableGroup group) {

    }

    @Override
    public void onGroupCollapsed(ExpandableGroup group) {

    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int layoutType) {
        // All four child types share one layout; the holders differ only in how they fill it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_junk_child, parent, false);
        switch (layoutType) {
            case JunkItem.SYSTEM_CACHE:
                return new AppCacheViewHolder(itemView);
            case JunkItem.USELESS_LOG:
                return new LogsViewHolder(itemView);
            case JunkItem.APP_JUNK:
                return new RuleViewHolder(itemView);
            case JunkItem.EMPTY_DIRECTORY:
                return new OtherJunkViewHolder(itemView);
            default:

                // Any type outside the four junk kinds fails at creation time.
                throw new IllegalArgumentException(layoutType + " is an Invalid viewType");
        }
    }

    // view types from 100 upwards belong to child items
    @Override
    public boolean isChild(int viewType) {
        return viewType >= 100;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Nothing is restored unless the key is present. The groups are replaced by the parcelled
        // list before super restores, so the base class works on the restored groups.
        if (savedInstanceState != null && savedInstanceState.containsKey(CHECKED_STATE_KEY)) {
            expandableList.groups = savedInstanceState.getParcelableArrayList(CHECKED_STATE_KEY);
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putParcelableArrayList takes an ArrayList, hence the new list built from the current
        // groups.
        outState.putParcelableArrayList(CHECKED_STATE_KEY, new ArrayList<>(expandableList.groups));
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getChildViewType(int flatPosition, ExpandableGroup group, int childIndex) {
        // The item's own type drives both holder creation and binding for this child.
        JunkItem item = (JunkItem) group.getItems().get(childIndex);
        return item.getType();
    }
}
