/*
 * Lists screenshot files in a three-column grid with a select-all header, lets the user tick
 * items, and deletes the ticked files after a confirmation dialog. Each ScreenshotItem's checked
 * flag holds the selection. An item's checkbox click writes that flag and recomputes the header
 * box, while the header box writes every flag and refreshes the grid. Deletion removes each chosen
 * file from disk and from the same list the adapter shows, so one notifyDataSetChanged redraws the
 * shorter grid.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.util.DialogUtils;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.storage.FileUtils;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SBoosterOneSLActivity extends ToolbarBaseActivity {
    /**
     * These three values are the only results getSelectionState can return.
     */
    private static final int STATE_ALL = 1;
    private static final int STATE_PARTIAL = 0;
    private static final int STATE_NONE = -1;

    @BindView(2131296731)
    RecyclerView recyclerView;

    /**
     * The adapter is built over the screenshots list itself, so changes to that list appear after
     * a notify call.
     */
    ScreenshotListAdapter adapter;

    List<ScreenshotItem> screenshots;

    /**
     * The header's select-all box; it is created in createHeaderView and kept in step by
     * updateSelectAllState.
     */
    private CheckBox selectAllBox;

    @OnClick(2131296395)
    public void clickDelete() {
        // The page-open and clean-start events are sent on every click, even when nothing is
        // selected.
        Analytics.trackPageOpen(Analytics.DELETE_SCREENSHOTS);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.SCREENSHOTS_BUTTON,
            AnalyticsConstants.CLEAN_PAGE, AnalyticsConstants.CLEAN_START);
        // Copies the checked items into a separate list, so the dialog's confirm action deletes
        // exactly the items chosen at click time. With none checked, no dialog is shown.
        List<ScreenshotItem> selectedItems = new ArrayList<>();
        for (ScreenshotItem photo : screenshots) {
            if (photo.isChecked()) {
                selectedItems.add(photo);
            }
        }
        if (selectedItems.size() > 0) {
            DialogUtils.showFullDialog(this,
                getString(2131820608),
                getString(2131820607),
                getString(2131820606),
                (dialog, which) -> deleteSelected(selectedItems, dialog, which),
                getString(2131820605),
                (dialog, which) -> AnalyticsConstants.recordEventWithExtra(
                    AnalyticsConstants.SCREENSHOTS_BUTTON,
                    AnalyticsConstants.CLEAN_PAGE,
                    AnalyticsConstants.CLEAN_CANCEL));
        }

    }

    @Override
    protected void initViews() {
        // Inflates the ad layout into the inherited adContainer before the base setup runs; init
        // later adds it to the grid.
        adContainer = (RelativeLayout) inflateAdLayout();
        super.initViews();
    }

    @Override
    protected void init() {
        super.init();
        // Wraps each screenshot path in an unchecked item. If there are no paths, the adapter
        // shows the empty view.
        List<String> files = FileUtils.getScreenshotPaths(this);
        screenshots = new ArrayList<>();
        for (String file : files) {
            screenshots.add(new ScreenshotItem(file));
        }
        adapter = new ScreenshotListAdapter(this, 2131492989,
            screenshots);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The select-all header is added before the adapter is attached, and the ad container is
        // added after it as a second header.
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateHeaderView());
        adapter.setOnItemChildClickListener((a, view, position) -> onItemChildClick(a, view,
            position));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(adContainer);
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(this).inflate(2131493011, null);
    }

    @Override
    protected int getLayoutId() {
        return 2131492915;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(2131492973,
            null);
        selectAllBox = header.findViewById(2131296417);
        selectAllBox.setOnClickListener(v -> onSelectAllClicked(v));
        return header;
    }

    private void onSelectAllClicked(View v) {
        if (selectAllBox.isChecked()) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    private void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        // The view is the item's checkbox, registered in the adapter. Its new state is read after
        // the click and copied into the item at position.
        CheckBox checkBox = (CheckBox) view;
        boolean checked = checkBox.isChecked();
        ScreenshotItem item = screenshots.get(position);
        item.setChecked(checked);
        updateSelectAllState();
    }

    /**
     * Checks every item and redraws the grid; the header box is already checked because it
     * triggered this call.
     */
    private void selectAll() {
        for (ScreenshotItem photo : screenshots) {
            photo.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (ScreenshotItem photo : screenshots) {
            photo.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Partial and no selection both uncheck the header box, so it stays checked only while every
     * item is checked.
     */
    private void updateSelectAllState() {
        int state = getSelectionState();
        switch (state) {
            case STATE_ALL:
                selectAllBox.setChecked(true);
                break;
            case STATE_PARTIAL:
                selectAllBox.setChecked(false);
                break;
            case STATE_NONE:
                selectAllBox.setChecked(false);
                break;
            default:
                break;
        }
    }

    /**
     * Counts checked and unchecked items. With 3 items, 3 checked gives STATE_ALL, 0 checked gives
     * STATE_NONE and 1 checked gives STATE_PARTIAL. An empty list passes the first test and
     * returns STATE_ALL.
     */
    private int getSelectionState() {
        int checked = 0;
        int unchecked = 0;

        for (ScreenshotItem photo : screenshots) {
            if (photo.isChecked()) {
                checked++;
            } else {
                unchecked++;
            }
        }

        if (checked == screenshots.size()) {
            return STATE_ALL;
        }
        if (unchecked == screenshots.size()) {
            return STATE_NONE;
        }
        return STATE_PARTIAL;
    }

    private void deleteSelected(List<ScreenshotItem> selectedItems, DialogInterface dialog, int which) {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.SCREENSHOTS_BUTTON,
            AnalyticsConstants.CLEAN_PAGE, AnalyticsConstants.CLEAN_CONFIRM);
        // ScreenshotItem does not override equals, so remove matches by identity. That works
        // because selectedItems holds the very objects stored in screenshots.
        for (ScreenshotItem photo : selectedItems) {
            FileUtils.deleteFile(photo.getPath());
            screenshots.remove(photo);
        }
        adapter.notifyDataSetChanged();
    }
}
