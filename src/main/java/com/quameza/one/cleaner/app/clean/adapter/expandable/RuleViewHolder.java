/*
 * Child row for a Rule item. It shows the check state and size, and builds the title from a word
 * for the rule's junk type. That word follows either the package's app name or, when no app info
 * is found, the rule's own title. Tapping the check box writes its new state back into the rule.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.base.BaseApplication;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.Rule;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.R;

import lib.expandable.recycler.viewholders.ChildViewHolder;

public class RuleViewHolder extends ChildViewHolder {

    private TextView title;
    private TextView subtitle;
    private View detailsView;
    private CheckBox checkBox;
    private TextView sizeText;
    private ImageView iconView;

    public RuleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        detailsView = itemView.findViewById(R.id.details_view);
        checkBox = itemView.findViewById(R.id.check_box);
        sizeText = itemView.findViewById(R.id.size_text);
        iconView = itemView.findViewById(R.id.icon_view);
    }

    private void onCheckClicked(Rule rule,View checkBoxView) {
        rule.setChecked(checkBox.isChecked());
    }

    public void bindRule(Rule rule) {
        // Subtitle and details are hidden; the junk type is shown inside the title instead.
        subtitle.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);
        checkBox.setChecked(rule.isChecked());
        sizeText.setVisibility(View.VISIBLE);
        sizeText.setText(FileUtils.formatFileSize(itemView.getContext(), rule.getSize()));
        // Reset on every bind so a reused row writes to its current rule. A click listener is not
        // fired by the setChecked above.
        checkBox.setOnClickListener(v->onCheckClicked(rule,v));
        String subtitleStr;
        // Maps the junk type to the word appended to the title; any type not listed gives
        // "unknown".
        switch (rule.getJunkType()) {
            case Rule.MODE_CACHE:
                subtitleStr = "cache";
                break;
            case Rule.MODE_CACHE_PIC:
                subtitleStr = "picture cache";
                break;
            case Rule.MODE_CACHE_VIDEO:
                subtitleStr = "video cache";
                break;
            case Rule.MODE_CACHE_AD:
                subtitleStr = "ad cache";
                break;
            case Rule.MODE_CACHE_MUSIC:
                subtitleStr = "music cache";
                break;
            case Rule.MODE_LOG:
                subtitleStr = "logs";
                break;
            case Rule.MODE_TEMP:
                subtitleStr = "temp files";
                break;
            case Rule.MODE_UNKNOWN:
                subtitleStr = "junk file";
                break;
            case Rule.MODE_THUMBNAIL:
                subtitleStr = "thumbnail files";
                break;
            default:
                subtitleStr = "unknown";
                break;
        }
        AppInfo info = PackageUtils.getAppInfo(BaseApplication.getContext(), rule.getPkg());
        // With no app info for the package (none, or not installed), the rule's own title is shown.
        if(info != null) {
            iconView.setImageDrawable(info.getIcon());
            // For example, app name "Maps" with MODE_CACHE_PIC gives "Maps picture cache".
            title.setText(String.format("%s %s", info.getAppName(), subtitleStr));
        } else {
            // A null drawable clears the icon left from the row's previous rule.
            iconView.setImageDrawable(null);
            // trim drops the leading space when the title is empty. For example, an empty title
            // with MODE_CACHE gives " cache", which becomes "cache".
            title.setText(String.format("%s %s", rule.getTitle(), subtitleStr).trim());
        }
    }
}
