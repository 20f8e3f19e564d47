/*
 * Binds one junk-cleaning Rule into a checkable child row of an expandable list. The constructor
 * looks up the row's widgets once, getCheckable hands the check box to the checkable base class,
 * and bindRule fills the title, check state, size and icon. The title and icon come from the rule
 * together with the app info looked up for the rule's package.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.base.BaseApplication;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.Rule;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.R;

import lib.expandable.checkable.viewholders.CheckableChildViewHolder;

public class AppRuleViewHolder extends CheckableChildViewHolder {

    private TextView title;
    private TextView subtitle;
    private View detailsView;
    private CheckBox checkBox;
    private TextView sizeText;
    private ImageView iconView;

    public AppRuleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        detailsView = itemView.findViewById(R.id.details_view);
        checkBox = itemView.findViewById(R.id.check_box);
        sizeText = itemView.findViewById(R.id.size_text);
        iconView = itemView.findViewById(R.id.icon_view);
    }

    @Override
    public Checkable getCheckable() {
        // Returned to the checkable base class as this row's check control.
        return checkBox;
    }


    public void bindRule(Rule rule) {
        // info is null for a rule with no package or one that is not installed.
        AppInfo info = PackageUtils.getAppInfo(BaseApplication.getContext(), rule.getPkg());
        // The app name is used only when the rule's title is empty and info was found. For
        // example, an empty title with an installed package shows the app name, while an empty
        // title with no app info stays empty.
        title.setText(rule.getTitle().isEmpty() && info != null ? info.getAppName() : rule.getTitle());
        title.setVisibility(View.VISIBLE);
        detailsView.setVisibility(View.VISIBLE);
        checkBox.setChecked(rule.isChecked());
        // The size is still formatted into the view on the next line while it stays hidden.
        sizeText.setVisibility(View.GONE);
        sizeText.setText(FileUtils.formatFileSize(itemView.getContext(), rule.getSize()));
        // A null drawable clears the icon left by the row's previous binding, since holders are
        // reused for other rules.
        iconView.setImageDrawable(info == null ? null : info.getIcon());
    }
}
