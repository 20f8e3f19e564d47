/*
 * A grid item view that holds a checkbox. The checkbox is found among its inflated children and
 * exposed so callers can read or set its checked state.
 */
package com.belnerix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.belnerix.AppResources;

/**
 * 九宫格视图Item
 * 
 */
public class GridLayoutItemView extends ItemView {

    private CheckBox checkBox;

    public GridLayoutItemView(Context context) {
        this(context, null);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up only after inflation finishes. Until then the field is null, so getCheckBox
        // returns null and setChecked cannot be used.
        checkBox = (CheckBox) findViewById(AppResources.id.appindex_item_check);
    }

    /** 是否选中 */
    public void setChecked(boolean checked){
        checkBox.setChecked(checked);
    }
    
    public GridLayoutItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayoutItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
