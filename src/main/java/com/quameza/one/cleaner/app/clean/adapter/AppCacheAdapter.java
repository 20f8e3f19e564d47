/*
 * List adapter that renders one app cache entry per row: convert resolves the installed app for
 * the entry's package, fills the row's size, checked state and view visibility, and picks the name
 * and icon. Checkbox taps are routed to the adapter's child-click listener; convert only reads
 * item.isChecked and never writes it.
 */
package com.quameza.one.cleaner.app.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppCacheAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {
    private Context context;

    public AppCacheAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // Looked up again on every bind; a null result means the package could not be resolved.
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
        helper.setGone(2131296909, false)
                .setGone(2131296468, false)
                .setChecked(2131296413, item.isChecked())
                .setGone(2131296912, true)
                .setText(2131296912, FileUtils.formatFileSize(helper.itemView.getContext(), item.getSize()))
                .addOnClickListener(2131296413);
        // When the lookup fails, the name found by the scan is shown without an icon.
        if (appInfo != null) {
            helper.setText(2131296914, appInfo.getAppName())
                    .setImageDrawable(2131296541, appInfo.getIcon());
        } else {
            helper.setText(2131296914, item.getAppName())
                    .setImageDrawable(2131296541, null);
        }
    }
}
