/*
 * Child row for an OtherJunk item. The title shows how many empty-folder locations it holds and
 * the icon is fixed. Tapping the check box writes the box's new state back into the item.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.base.BaseApplication;
import com.quameza.base.utils.junk.OtherJunk;
import com.quameza.one.cleaner.R;

import lib.expandable.recycler.viewholders.ChildViewHolder;

public class OtherJunkViewHolder extends ChildViewHolder {

    private TextView title;
    private TextView subtitle;
    private View detailsView;
    private CheckBox checkBox;
    private TextView sizeText;
    private ImageView iconView;

    public OtherJunkViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        detailsView = itemView.findViewById(R.id.details_view);
        checkBox = itemView.findViewById(R.id.check_box);
        sizeText = itemView.findViewById(R.id.size_text);
        iconView = itemView.findViewById(R.id.icon_view);
    }

    private void onCheckClicked(OtherJunk other, View checkBoxView) {
        // Uses the checkBox field, the same box the click listener is attached to.
        other.setChecked(checkBox.isChecked());
    }

    public void bindOther(OtherJunk junk) {
        // The number of empty folders as the string's argument.
        title.setText(BaseApplication.getContext().getString(R.string.junk_empty_folders,junk.getLocation().size()));
        subtitle.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);
        // sizeText is neither shown, hidden nor filled here, so it keeps the state the layout
        // gives it.
        checkBox.setChecked(junk.isChecked());
        iconView.setImageResource(R.drawable.ic_other);
        // Rebound each time so a reused row updates the junk item it now shows; setChecked above
        // does not trigger it.
        checkBox.setOnClickListener(v->onCheckClicked(junk,v));
    }
}
