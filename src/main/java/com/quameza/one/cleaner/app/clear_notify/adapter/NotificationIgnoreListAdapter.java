/*
 * Binds AppInfo items into rows showing the app name, its icon and a checkbox that reflects the
 * item's checked flag. The checkbox is registered as a child click target, so taps on it go to the
 * adapter's item-child click listener rather than to the row click.
 */
package com.quameza.one.cleaner.app.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quameza.base.utils.packages.AppInfo;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotificationIgnoreListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

  private Context context;

  public NotificationIgnoreListAdapter(Context context, int layoutResId,
      @NonNull List<AppInfo> data) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override protected void convert(BaseViewHolder baseViewHolder, AppInfo data) {
    baseViewHolder.setText(R.id.title, data.getAppName())
        .setImageDrawable(R.id.icon, data.getIcon())
        .setChecked(R.id.cb_notification_item, data.isChecked())
        .addOnClickListener(R.id.cb_notification_item);

  }
}
