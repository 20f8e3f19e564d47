/*
 * Shows each BitmapBO as a grid cell with its photo and a checkbox; the checkbox mirrors the
 * item's checked flag, and its clicks go to the item-child click listener, which the activity uses
 * to toggle selection.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo.blurry;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.storages.duplicate_photo.WidthImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// Grid adapter for the blurry photos.
public class BlurryListAdapter extends BaseQuickAdapter<BitmapBO, BaseViewHolder> {

    private Context context;

    public BlurryListAdapter(Context c, int layoutResId, @Nullable List<BitmapBO> data) {
        super(layoutResId, data);
        this.context = c;
    }

    /**
     * Binds one blurry photo to its cell.
     */
    @Override
    protected void convert(BaseViewHolder helper, BitmapBO item) {
        // Set from the model on every bind, since a recycled cell would otherwise keep the
        // previous item's tick.
        helper.setChecked(R.id.cb_selected, item.isChecked());
        helper.addOnClickListener(R.id.cb_selected);
        WidthImageView imageView = helper.getView(R.id.imageView);
        // Glide loads the image straight from its file path, cropped to fill the cell.
        Glide.with(context).load(item.getPath())
                .centerCrop()
                .into(imageView);
    }
}
