/*
 * Holds the ImageView with id item_icon, found once inflation finishes. setItemIcon therefore
 * works only after the view has been inflated from a layout that contains that id.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnerix.R;

/**
 * A cell showing one app or tool icon (R.id.item_icon in its layout).
 */
public class ItemView extends FrameLayout {

    protected ImageView iconView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.item_icon);
    }

    public void setItemIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }
}
