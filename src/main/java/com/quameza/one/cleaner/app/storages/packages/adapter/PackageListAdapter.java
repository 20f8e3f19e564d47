/*
 * Draws installed apps as rows with a name, an icon, a checkbox and, optionally, a formatted size.
 * Taps on the checkbox go to the adapter's child-click listener. The showSize flag is set from
 * outside and only affects rows bound after the change, so callers refresh the adapter after
 * setting it.
 */
package com.quameza.one.cleaner.app.storages.packages.adapter;

import androidx.annotation.Nullable;

import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PackageListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    /**
     * Off by default, so sizes stay hidden until the fragment turns them on.
     */
    private boolean showSize = false;

    public PackageListAdapter(int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  AppInfo appInfo) {
        // Registering cb_check as a child click sends its taps to the child-click handler, not the
        // row-click handler.
        helper.setText(R.id.tv_app_name, appInfo.getAppName())
                .addOnClickListener(R.id.cb_check)
                .setChecked(R.id.cb_check, appInfo.isChecked())
                .setImageDrawable(R.id.img_icon, appInfo.getIcon());
        // When hidden, the size view is set to gone rather than left blank, so it takes no space
        // in the row.
        if (showSize) {
            helper.setText(R.id.tv_app_size, FileUtils.formatFileSize(helper.itemView.getContext(), appInfo.getAppSize()))
                    .setGone(R.id.tv_app_size, true);
        } else {
            helper.setGone(R.id.tv_app_size, false);
        }
    }

    public boolean isShowSize() {
        return showSize;
    }

    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
    }
}
