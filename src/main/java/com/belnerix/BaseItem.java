/*
 * Holds the fields shared by stored items (type, title and rank index) and static helpers. The
 * helpers encode bitmaps as PNG bytes, find an intent's package name and write the common columns
 * into ContentValues. Subclasses copy these fields through the copy constructor.
 */
package com.belnerix;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BaseItem {
    public int type;
    public CharSequence title;
    public int index;

    public BaseItem() {
    }

    public static byte[] toPngBytes(Bitmap bitmap){
        // The buffer starts at the uncompressed ARGB size, four bytes per pixel, so it rarely has
        // to grow; a 48x48 icon starts at 9216 bytes.
        int initialSize = bitmap.getWidth() * bitmap.getHeight() * 4;

        ByteArrayOutputStream baos = new ByteArrayOutputStream(initialSize);
        try {
            // PNG is lossless, so the quality value of 100 has no effect. The method returns null
            // if closing the stream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return baos.toByteArray();
    }

    /**
     * An explicit package wins, and the component's package is the fallback; the result is never
     * null.
     */
    public static String packageOf(Intent intent){
        if (intent != null) {
            String packageName = intent.getPackage();
            if (packageName == null && intent.getComponent() != null) {
                packageName = intent.getComponent().getPackageName();
            }
            return packageName == null ? "" : packageName;
        }
        return "";
    }

    /**
     * A null icon leaves icon_bitmap absent rather than storing null.
     */
    public static void putIcon(ContentValues values, Bitmap icon){
        if (icon != null){
            values.put("icon_bitmap", toPngBytes(icon));
        }
    }

    /**
     * The title must be non-null because toString is called on it.
     */
    public void fillValues(ContentValues values){
        values.put("item_type", type);
        values.put("item_title", this.title.toString());
        values.put("item_index", index);
    }

    public BaseItem(BaseItem other) {
        this.type = other.type;
        this.title = other.title;
        this.index = other.index;
    }
}
