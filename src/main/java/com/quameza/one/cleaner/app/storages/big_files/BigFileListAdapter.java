/*
 * Binds each FileEntry to a list row showing its name, its formatted size, a checkbox that
 * reflects the entry's hidden flag, and a preview chosen by the file type given at construction.
 */
package com.quameza.one.cleaner.app.storages.big_files;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quameza.base.storage.FileEntry;
import com.quameza.base.storage.FileUtils;
import com.quameza.one.cleaner.app.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BigFileListAdapter extends BaseQuickAdapter<FileEntry, BaseViewHolder> {
    private Context context;
    private int fileType;
    public BigFileListAdapter(Context context, int layoutResId, @Nullable List<FileEntry> data, int fileType) {
        super(layoutResId, data);
        this.context = context;
        this.fileType = fileType;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileEntry item) {
        // addOnClickListener on item_check sends checkbox taps to the owner's
        // OnItemChildClickListener, which writes the new state back to the entry.
        helper.setText(R.id.item_file_name, item.getName())
                .setText(R.id.item_file_size, FileUtils.formatFileSize(context, item.getSize()))
                .setChecked(R.id.item_check, item.isHidden())
                .addOnClickListener(R.id.item_check);
        // Video and image rows load a thumbnail from the file path, and audio and document rows
        // use fixed icons; any other type leaves the preview untouched.
        switch (fileType) {
            case FileUtils.TYPE_VIDEO:
                loadThumbnail(helper, item, true);
                break;
            case FileUtils.TYPE_IMAGE:
                loadThumbnail(helper, item, false);
                break;
            case FileUtils.TYPE_AUDIO:
                helper.setImageResource(R.id.preview, R.mipmap.ic_audio);
                break;
            case FileUtils.TYPE_DOCUMENT:
                helper.setImageResource(R.id.preview, R.mipmap.ic_txt);
                break;
        }
    }

    /**
     * Glide shows the type icon until the load finishes, then crops the result to fill the
     * preview.
     */
    private void loadThumbnail(BaseViewHolder helper, FileEntry item, boolean isVideo) {
        Glide.with(context).load(item.getPath())
                .placeholder(isVideo ? R.mipmap.ic_video : R.mipmap.ic_image)
                .centerCrop().into((ImageView) helper.getView(R.id.preview));
    }
}
