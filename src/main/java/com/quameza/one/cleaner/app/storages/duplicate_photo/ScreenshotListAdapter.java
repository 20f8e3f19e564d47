/*
 * Fills each grid cell from a ScreenshotItem. It sets the cell's checkbox from the item's flag,
 * registers that checkbox as a child click target so the activity's child-click handler receives
 * it, and loads the file into the square image view through Glide with center cropping.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quameza.one.cleaner.app.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScreenshotListAdapter extends BaseQuickAdapter<ScreenshotItem, BaseViewHolder> {
    /**
     * Glide requests are tied to this context.
     */
    private Context context;

    public ScreenshotListAdapter(Context context, int layoutResId,
        @Nullable List<ScreenshotItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenshotItem item) {
        helper.setChecked(R.id.check_box, item.isChecked())
            .addOnClickListener(R.id.check_box);
        Glide.with(context)
            .load(item.getPath())
            .centerCrop()
            .into((WidthImageView) helper.getView(R.id.imageView));
    }
}
