/*
 * Lets the user tick which apps belong in the fan and stores the result. setData must come first,
 * because setHeaderData builds one grid cell per app from that list. Clicks toggle a private copy
 * of the selection and redraw the header icons. Both save paths go through write, which deletes
 * every stored row of this type and inserts the new list in order. Apps are matched by intent
 * component, not by object identity.
 */
package com.belnerix.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import com.belnerix.AppItem;

import java.util.ArrayList;

/**
 * The favorites editor: up to AngleView.MAX_ITEMS apps chosen from all launchable ones.
 */
public class EditFavoriteLayout extends DialogLayout {

    private ArrayList<AppItem> apps = new ArrayList<>();
    private final ArrayList<AppItem> selected = new ArrayList<>();

    public EditFavoriteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<AppItem> apps) {
        this.apps = apps;
    }

    /**
     * The given favorites are copied, so the caller's list is not changed by clicks.
     */
    public void setHeaderData(ArrayList<AppItem> favorites) {
        selected.clear();
        selected.addAll(favorites);
        grid.removeAllViews();
        for (AppItem app : apps) {
            GridLayoutItemView cell = addCell(app.title, app.icon, indexOf(selected, app) >= 0);
            cell.setOnClickListener(v -> {
                int index = indexOf(selected, app);
                if (index >= 0) {
                    selected.remove(index);
                } else if (selected.size() < AngleView.MAX_ITEMS) {
                    selected.add(app);
                }
                cell.setChecked(indexOf(selected, app) >= 0);
                bindHeader();
            });
        }
        bindHeader();
    }

    private void bindHeader() {
        clearHeader();
        for (AppItem app : selected) {
            addHeaderIcon(app.icon);
        }
    }

    /**
     * Comparing by component lets an item loaded from storage match its entry in the full app
     * list.
     */
    private static int indexOf(ArrayList<AppItem> items, AppItem app) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).intent.getComponent().equals(app.intent.getComponent())) {
                return i;
            }
        }
        return -1;
    }

    public boolean saveFavorites() {
        return write(getContext(), selected);
    }

    /**
     * Stores the favorites in the order shown, followed by any stored one the fan did not show.
     */
    public boolean applyFavorites(Context context, ArrayList<AppItem> stored, ArrayList<AppItem> shown) {
        ArrayList<AppItem> ordered = new ArrayList<>(shown);
        for (AppItem item : stored) {
            if (indexOf(ordered, item) < 0) {
                ordered.add(item);
            }
        }
        return write(context, ordered);
    }

    /**
     * Replaces the stored favorites; false when an app is no longer installed (it is left out).
     */
    private static boolean write(Context context, ArrayList<AppItem> items) {
        PackageManager pm = context.getPackageManager();
        ArrayList<ContentValues> values = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Each item's list index becomes its stored position.
            ContentValues row = items.get(i).buildValues(context, i, new Intent(Intent.ACTION_MAIN), pm);
            if (row != null) {
                values.add(row);
            }
        }
        AppItem any = new AppItem();
        any.removeByType(context);
        any.insertAll(context, values.toArray(new ContentValues[0]));
        // For example, five items with one uninstalled store four rows and return false.
        return values.size() == items.size();
    }
}
