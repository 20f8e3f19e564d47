/*
 * Fills each row of the intruder-photo list from a file path. The app name, package and capture
 * time are split out of the file name to set the text and the app icon, and the photo is loaded
 * from the path with Glide. File names that do not split into at least three fields get only the
 * photo.
 */
package com.quameza.applock.advanced;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quameza.applock.R;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelfieAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Used for date formatting, the package lookup and Glide.
     */
    private Context context;

    public SelfieAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // file name: <app name>_-_-_<package name>_-_-_<timestamp>.jpg
        String[] fields = FileUtils.getFileName(item)
                .replace(".jpg", "")
                .split("_-_-_");
        // For example "Notes_-_-_org.sample.notes_-_-_12345.jpg" splits into "Notes",
        // "org.sample.notes" and "12345". replace removes every ".jpg" in the name, not just the
        // suffix, and a non-numeric third field makes parseLong throw NumberFormatException.
        if (fields.length >= 3) {
            holder.setText(R.id.text_app_name, fields[0])
                    .setText(R.id.text_time, DateUtils.formatDateTime(context, Long.parseLong(fields[2]),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
            AppInfo appInfo = PackageUtils.getAppInfo(context, fields[1]);
            // When the package cannot be found, no icon is set for this row.
            if (appInfo != null)
                holder.setImageDrawable(R.id.image_app, appInfo.getIcon());
        }
        // Runs for every row, whether or not the name parsed.
        Glide.with(context).load(item).into((ImageView) holder.getView(R.id.image_intruder));
    }
}
