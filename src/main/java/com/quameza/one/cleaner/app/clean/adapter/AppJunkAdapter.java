package com.quameza.one.cleaner.app.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.Rule;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * List adapter for rule rows. An empty title falls back to the installed app's name.
 */
public class AppJunkAdapter extends BaseQuickAdapter<Rule, BaseViewHolder> {
    private Context context;

    public AppJunkAdapter(Context context, int layoutResId, @Nullable List<Rule> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Rule item) {
        // null for a rule with no package or one that is not installed.
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPkg());
        // An empty title uses the app name when there is one. Otherwise the rule's own title is
        // shown.
        helper.setText(2131296914, item.getTitle().isEmpty() && appInfo != null ? appInfo.getAppName() : item.getTitle())
                .setGone(2131296909, false)
                .setGone(2131296468, false)
                .setChecked(2131296413, item.isChecked())
                .setGone(2131296912, true)
                .setText(2131296912, FileUtils.formatFileSize(helper.itemView.getContext(), item.getSize()))
                .setImageDrawable(2131296541, appInfo == null ? null : appInfo.getIcon())
                .addOnClickListener(2131296413);
    }
}
