/*
 * Works the same way as the favorites editor, but for tools. Cells have no header. Their icons
 * come from ShortcutManager2, and tools are matched by their action value. setGridData must run
 * before setSelectedData, which builds the grid. Each save deletes every stored row of this type
 * and inserts the new list, with the list index as position.
 */
package com.belnerix.view;

import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;

import com.belnerix.ActionItem;
import com.belnerix.shortcut.ShortcutManager2;

import java.util.ArrayList;

/**
 * The tools editor: up to AngleView.MAX_ITEMS tools chosen from all of them.
 */
public class EditToolsLayout extends DialogLayout {

    private ArrayList<ActionItem> tools = new ArrayList<>();
    private final ArrayList<ActionItem> selected = new ArrayList<>();

    public EditToolsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridData(ArrayList<ActionItem> tools) {
        this.tools = tools;
    }

    public void setSelectedData(ArrayList<ActionItem> chosen) {
        selected.clear();
        selected.addAll(chosen);
        grid.removeAllViews();
        for (ActionItem tool : tools) {
            // The icon is null here because setShortcutIcon fills it on the next line.
            GridLayoutItemView cell = addCell(tool.title, null, indexOf(selected, tool) >= 0);
            ShortcutManager2.getInstance().setShortcutIcon(getContext(), cell, tool);
            cell.setOnClickListener(v -> {
                int index = indexOf(selected, tool);
                if (index >= 0) {
                    selected.remove(index);
                } else if (selected.size() < AngleView.MAX_ITEMS) {
                    selected.add(tool);
                }
                cell.setChecked(indexOf(selected, tool) >= 0);
            });
        }
    }

    private static int indexOf(ArrayList<ActionItem> items, ActionItem tool) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).action.equals(tool.action)) {
                return i;
            }
        }
        return -1;
    }

    public boolean saveTools() {
        return write(getContext(), selected);
    }

    /**
     * Stores the tools in the order shown, followed by any stored one the fan did not show.
     */
    public boolean applyTools(Context context, ArrayList<ActionItem> stored, ArrayList<ActionItem> shown) {
        ArrayList<ActionItem> ordered = new ArrayList<>(shown);
        for (ActionItem item : stored) {
            if (indexOf(ordered, item) < 0) {
                ordered.add(item);
            }
        }
        return write(context, ordered);
    }

    private static boolean write(Context context, ArrayList<ActionItem> items) {
        ContentValues[] values = new ContentValues[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = items.get(i).buildValues(context, i);
        }
        ActionItem any = new ActionItem();
        any.removeByType(context);
        any.insertAll(context, values);
        // Unlike the favorites editor, every tool gets a row, so this always reports success.
        return true;
    }
}
