/*
 * Binds game tiles for the grid. A checked item becomes the add-game tile, with the add icon and
 * prompt text. Any other item is looked up by package name to get its icon and label.
 */
package com.quameza.one.cleaner.app.hot_tools.game;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameBoostAdapter extends BaseQuickAdapter<BoostAppItem, BaseViewHolder> {

    /**
     * Used only for the package lookup in convert.
     */
    private Context context;

    public GameBoostAdapter(Context context, int layoutResId, @Nullable List<BoostAppItem> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoostAppItem item) {
        if (item.isChecked()) {
            helper.setImageResource(R.id.image_view_icon, R.mipmap.add_adge)
                    .setText(R.id.text_view_app_name, R.string.select_gaming_apps);
        } else {
            // This lookup runs on every bind, on the main thread.
            AppInfo info = PackageUtils.getAppInfo(context, item.getPackageName());
            // If no app info is found, the tile shows the package name without an icon.
            if (info != null) {
                helper.setImageDrawable(R.id.image_view_icon, info.getIcon())
                        .setText(R.id.text_view_app_name, info.getAppName());
            } else {
                helper.setImageDrawable(R.id.image_view_icon, null)
                        .setText(R.id.text_view_app_name, item.getPackageName());
            }
        }
    }
}
