/*
 * Quick adapter for the cooler list: each row shows an app's name, icon and checked state.
 */
package com.quameza.one.cleaner.app.hot_tools.cooler;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quameza.base.utils.packages.AppInfo;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeatingAppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

  private Context context;

  public HeatingAppListAdapter(Context context, int layoutResId, @Nullable List<AppInfo> data) {
    super(layoutResId, data);
    this.context = context;
  }

  /**
   * The checkbox is registered as a child click, so the activity's item-child listener receives
   * the toggle.
   */
  @Override protected void convert(BaseViewHolder helper, AppInfo item) {
    helper.setText(R.id.appName, item.getAppName())
        .setImageDrawable(R.id.appIcon, item.getIcon())
        .setChecked(R.id.checkHeating, item.isChecked())
        .addOnClickListener(R.id.checkHeating);
  }
}
