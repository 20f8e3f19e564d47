package lib.expandable.checkable.listeners;

import android.view.View;

/**
 * Part of the stand-in for lib.expandable, an expandable RecyclerView library that no registry
 * serves: told when the check box of the child row at flatPos changes.
 */
public interface ChildCheckListener {
    void onChildCheckClick(View childView, boolean isChecked, int flatPos);
}
