package lib.expandable.recycler;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.models.SparseBooleanArrayParcelable;

import lib.expandable.recycler.listeners.GroupExpandListener;
import lib.expandable.recycler.viewholders.ChildViewHolder;
import lib.expandable.recycler.viewholders.ExpandableGroupViewHolder;

import java.util.List;

/**
 * Stand-in for the adapter of lib.expandable, an expandable RecyclerView library that no registry
 * serves (thoughtbot's served expandablerecyclerview 1.0 gives the models; its own adapter is
 * built on the old support RecyclerView). Each group shows as a header row, followed by its
 * children while it is expanded; a tap on a header expands or collapses the group.
 */
public abstract class ExpandableAdapter<GVH extends ExpandableGroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String EXPANDED_STATE_KEY = "expandable_adapter_expanded_state";
    protected ExpandableList expandableList;
    private GroupExpandListener expandListener;

    public ExpandableAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPos, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPos, ExpandableGroup group, int childIndex);

    /**
     * Called when the check box of the header at flatPos is tapped.
     */
    public abstract void onGroupCheckClick(View view, boolean checked, int flatPos);

    public int getChildViewType(int flatPos, ExpandableGroup group, int childIndex) {
        return ExpandableListPosition.CHILD;
    }

    public boolean isChild(int viewType) {
        return viewType == ExpandableListPosition.CHILD;
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int flatPos) {
        ExpandableListPosition position = expandableList.getUnflattenedPosition(flatPos);
        if (position.type == ExpandableListPosition.GROUP) {
            return ExpandableListPosition.GROUP;
        }
        return getChildViewType(flatPos, expandableList.getExpandableGroup(position), position.childPos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return isChild(viewType) ? onCreateChildViewHolder(parent, viewType) : onCreateGroupViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPos) {
        ExpandableListPosition position = expandableList.getUnflattenedPosition(flatPos);
        ExpandableGroup group = expandableList.getExpandableGroup(position);
        if (position.type == ExpandableListPosition.GROUP) {
            onBindGroupViewHolder((GVH) holder, flatPos, group);
            if (isGroupExpanded(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, flatPos, group, position.childPos);
        }
    }

    public List<? extends ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandableList.expandedGroupIndexes.get(getGroups().indexOf(group));
    }

    public boolean isGroupExpandedAt(int flatPos) {
        return expandableList.expandedGroupIndexes.get(expandableList.getUnflattenedPosition(flatPos).groupPos);
    }

    /**
     * Expands the group of the row at flatPos, or collapses it when it is expanded. Returns
     * whether it is expanded now.
     */
    public boolean toggleGroup(int flatPos) {
        int groupPos = expandableList.getUnflattenedPosition(flatPos).groupPos;
        int headerPos = expandableList.getFlattenedGroupIndex(groupPos);
        ExpandableGroup group = getGroups().get(groupPos);
        boolean expanded = !expandableList.expandedGroupIndexes.get(groupPos);
        expandableList.expandedGroupIndexes.put(groupPos, expanded);
        notifyItemChanged(headerPos);
        if (expanded) {
            notifyItemRangeInserted(headerPos + 1, group.getItemCount());
        } else {
            notifyItemRangeRemoved(headerPos + 1, group.getItemCount());
        }
        if (expandListener != null && expanded) {
            expandListener.onGroupExpanded(group);
        } else if (expandListener != null) {
            expandListener.onGroupCollapsed(group);
        }
        return expanded;
    }

    public void setOnGroupExpandCollapseListener(GroupExpandListener listener) {
        expandListener = listener;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXPANDED_STATE_KEY, new SparseBooleanArrayParcelable(expandableList.expandedGroupIndexes));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(EXPANDED_STATE_KEY)) {
            expandableList.expandedGroupIndexes = savedInstanceState.getParcelable(EXPANDED_STATE_KEY);
            notifyDataSetChanged();
        }
    }
}
