/*
 * Child row for a LogsInfo item. The title shows the number of log files, the size is shown and
 * the icon is fixed. Tapping the check box writes the box's new state back into the LogsInfo.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.base.BaseApplication;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.LogsInfo;
import com.quameza.one.cleaner.R;

import lib.expandable.recycler.viewholders.ChildViewHolder;

public class LogsViewHolder extends ChildViewHolder {

    private TextView title;
    private TextView subtitle;
    private View detailsView;
    private CheckBox checkBox;
    private TextView sizeText;
    private ImageView iconView;

    public LogsViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        detailsView = itemView.findViewById(R.id.details_view);
        checkBox = itemView.findViewById(R.id.check_box);
        sizeText = itemView.findViewById(R.id.size_text);
        iconView = itemView.findViewById(R.id.icon_view);
    }


    private void onCheckClicked(LogsInfo logs, View checkBoxView) {
        // Reads the checkBox field rather than checkBoxView; both refer to the same box, since the
        // listener is set on it.
        logs.setChecked(checkBox.isChecked());
    }

    public void bindLogs(LogsInfo logs) {
        // The argument is the number of log files. For example, a list of 12 files formats the
        // string with 12.
        title.setText(BaseApplication.getContext().getString(R.string.avast_logs,logs.getLogFileList().size()));
        subtitle.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);
        checkBox.setChecked(logs.isChecked());
        sizeText.setVisibility(View.VISIBLE);
        sizeText.setText(FileUtils.formatFileSize(itemView.getContext(), logs.getSize()));
        iconView.setImageResource(R.drawable.ic_log);
        // Replaced on every bind so a reused row writes to the item it now shows. A click listener
        // does not fire on the setChecked above, so binding never changes the item.
        checkBox.setOnClickListener(v->onCheckClicked(logs,v));
    }
}
