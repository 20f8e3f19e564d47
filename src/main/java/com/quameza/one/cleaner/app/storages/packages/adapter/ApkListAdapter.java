/*
 * Draws one row for each ApkInfo in a list split into sections. The type picks either an APK file
 * row or one of two section headers. Each row layout holds both a header group and an item group,
 * and binding shows one of them and hides the other.
 */
package com.quameza.one.cleaner.app.storages.packages.adapter;

import androidx.annotation.Nullable;

import com.quameza.base.utils.packages.ApkInfo;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ApkListAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {
    public ApkListAdapter(int layoutResId, @Nullable List<ApkInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApkInfo apkInfo) {
        // 0: apk file, 1: installed header, 2: not installed header
        switch (apkInfo.getType()) {
            case 0:
                // File rows show the name, version, icon and the stored megabyte figure with "MB"
                // appended. setGone with false hides a group and with true shows it.
                helper.setText(R.id.tv_apk_name, apkInfo.getFileName())
                        .setText(R.id.tv_version, apkInfo.getVersionName())
                        .setText(R.id.tv_apk_size, apkInfo.getFileSize() + "MB")
                        .setImageDrawable(R.id.img_apk_icon, apkInfo.getIcon())
                        .setGone(R.id.group_header, false)
                        .setGone(R.id.group_item, true);
                break;
            case 1:
                helper.setText(R.id.tv_header_title, R.string.installed)
                        .setGone(R.id.group_header, true)
                        .setGone(R.id.group_item, false);
                break;
            case 2:
                helper.setText(R.id.tv_header_title, R.string.not_installed)
                        .setGone(R.id.group_header, true)
                        .setGone(R.id.group_item, false);
                break;
        }
        // The checkbox is set for every type, headers included, so a header's box shows the
        // section-wide flag that the fragment keeps.
        helper.setChecked(R.id.cb_select, apkInfo.isChecked());
    }
}
