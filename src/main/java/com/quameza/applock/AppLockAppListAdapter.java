/*
 * Binds each app entry to a row showing its name, its icon and a checkbox for its checked state. A
 * click listener is registered on the checkbox only, so the activity's child-click listener fires
 * for that view alone.
 */
package com.quameza.applock;

import androidx.annotation.Nullable;

import com.quameza.base.utils.packages.AppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppLockAppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public AppLockAppListAdapter(int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.text_item_title, item.getAppName())
                .setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected)
                .setImageDrawable(R.id.image_item_icon, item.getIcon());
    }
}
