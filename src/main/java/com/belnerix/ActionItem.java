/*
 * Models an item that runs a named action and stores it as a favorites row of type 2. It builds
 * the row values, then inserts them singly or in bulk through the content resolver, and deletes
 * rows either by the action string or by the type value.
 */
package com.belnerix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

public class ActionItem extends BaseItem{
    public String action;
    public Bitmap icon;
    public boolean enabled;

    public ActionItem() {
        this.type = 2;
    }

    /**
     * Only title, rank and action are written; the icon and enabled flag are not stored, and a
     * null title throws here because toString is called on it.
     */
    public ContentValues buildValues(Context context, final int rank){
        ContentValues values = new ContentValues();
        values.put("item_title", this.title.toString());
        values.put("item_index", rank);
        values.put("item_type", 2);
        values.put("item_action", this.action);
        return values;
    }

    public void insertAll(Context context, ContentValues[] values){
        ContentResolver cr = context.getContentResolver();
        cr.bulkInsert(FavoritesContract.Uris.favorites, values);
    }

    public int removeByAction(Context context){
        ContentResolver cr = context.getContentResolver();
        // Deletes every favorites row whose item_action equals this item's action and returns how
        // many rows went.
        return cr.delete(FavoritesContract.Uris.favorites, "item_action=?", new String[]{this.action});
    }

    public int removeByType(Context context){
        ContentResolver cr = context.getContentResolver();
        // Removes every row with item_type 2, whatever its action, so one call clears all action
        // items at once.
        return cr.delete(FavoritesContract.Uris.favorites, "item_type=?", new String[]{String.valueOf(2)});
    }

    public void insertItem(Context context,final int rank){
        ContentResolver cr = context.getContentResolver();

        cr.insert(FavoritesContract.Uris.favorites, buildValues(context,
                rank));
    }

    /**
     * Shares the source's icon bitmap reference instead of copying the bitmap.
     */
    public ActionItem(ActionItem other) {
        super(other);
        this.action = other.action;
        this.icon = other.icon;
    }
}
