/*
 * Binds each AppCacheInfo to a row showing its package name, its formatted size, a checkbox for
 * its checked flag, and the app icon when one is found.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CachePhotoListAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {
    private Context context;
    public CachePhotoListAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // The package lookup runs again on every bind.
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
        // Registering item_check sends checkbox taps to the activity's OnItemChildClickListener.
        helper.setText(R.id.pkg_name, item.getPackageName())
                .setText(R.id.photos_size, FileUtils.formatFileSize(context, item.getSize()))
                .setChecked(R.id.item_check, item.isChecked())
                .addOnClickListener(R.id.item_check);
        // With no AppInfo for the package, the preview keeps whatever image it already had.
        if (appInfo != null) {
            helper.setImageDrawable(R.id.preview, appInfo.getIcon());
        }
    }
}
