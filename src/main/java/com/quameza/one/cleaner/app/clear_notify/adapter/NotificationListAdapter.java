/*
 * Binds HiddenNotification items into rows with a title, the content text, a checkbox and the
 * posting app's icon. The checkbox is registered as a child click target, which is how
 * CleBoosterOneotActivity's onItemChildCheck receives each tap.
 */
package com.quameza.one.cleaner.app.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quameza.base.db.hidden_notifications.HiddenNotification;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotificationListAdapter
    extends BaseQuickAdapter<HiddenNotification, BaseViewHolder> {

  private Context context;

  public NotificationListAdapter(Context context, int layoutResId,
      @NonNull List<HiddenNotification> data) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override protected void convert(BaseViewHolder baseViewHolder, HiddenNotification info) {

     baseViewHolder.setText(R.id.tv_notification_title, info.getTitle())
         .setText(R.id.text, info.getContent())
         .setChecked(R.id.cb_notification_select, info.isChecked())
         .addOnClickListener(R.id.cb_notification_select);

     // The app's icon, or none when the package lookup returns no AppInfo.
     AppInfo appInfo = PackageUtils.getAppInfo(context, info.getPackageName());
     // The package lookup runs on every bind. The null case is still set explicitly, so a reused
     // row does not keep the icon of the app it showed before.
     if (appInfo != null){
       baseViewHolder.setImageDrawable(R.id.icon_notification, appInfo.getIcon());
     } else {
       baseViewHolder.setImageDrawable(R.id.icon_notification, null);
     }
  }
}
