/*
 * Child view holder for an app cache entry in the expandable, checkable junk list. The constructor
 * finds the row's views once; bind fills them from an AppCacheInfo and installs a checkbox
 * listener that copies the box's state back into that item. getCheckable hands the same checkbox
 * to the checkable base class.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.base.BaseApplication;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;

import lib.expandable.checkable.viewholders.CheckableChildViewHolder;

public class AppCacheViewHolder extends CheckableChildViewHolder {
    private TextView appNameText;
    private TextView subtitleText;
    private ImageView iconView;
    private TextView sizeText;
    private CheckBox checkBox;
    private View detailsView;

    public AppCacheViewHolder(View itemView) {
        super(itemView);
        appNameText = itemView.findViewById(2131296914);
        subtitleText = itemView.findViewById(2131296909);
        detailsView = itemView.findViewById(2131296468);
        checkBox = itemView.findViewById(2131296413);
        sizeText = itemView.findViewById(2131296912);
        iconView = itemView.findViewById(2131296541);
    }

    @Override
    public Checkable getCheckable() {
        return checkBox;
    }

    public void bind(final AppCacheInfo item) {
        // Resolved through the application context rather than the row's context.
        AppInfo appInfo = PackageUtils.getAppInfo(BaseApplication.getContext(), item.getPackageName());
        // Subtitle and details are hidden and the size is shown on every bind, so a recycled row
        // does not keep the visibility of an earlier item.
        subtitleText.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);
        checkBox.setChecked(item.isChecked());
        sizeText.setVisibility(View.VISIBLE);
        sizeText.setText(FileUtils.formatFileSize(itemView.getContext(), item.getSize()));
        // When the lookup fails, the name found by the scan is shown without an icon.
        if (appInfo != null) {
            appNameText.setText(appInfo.getAppName());
            iconView.setImageDrawable(appInfo.getIcon());
        } else {
            appNameText.setText(item.getAppName());
            iconView.setImageDrawable(null);
        }
        // The listener is replaced on each bind, so a recycled holder writes only to the item it
        // currently shows.
        checkBox.setOnClickListener(v -> onCheckChanged(item, v));
    }

    private void onCheckChanged(AppCacheInfo item, View v) {
        item.setChecked(checkBox.isChecked());
    }
}
