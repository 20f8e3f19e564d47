/*
 * Lists app cache directories found by JunkScanner, keeping at most five, and deletes the ticked
 * ones after confirmation. The caches list is shared with CachePhotoListAdapter, and each
 * AppCacheInfo's checked flag is written by the row checkboxes and the header select-all box. A
 * row tick resyncs the header box through getSelectAllState. The delete flow records a start,
 * cancel or confirm analytics event at each step of the dialog.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.analytics.Analytics;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.junk.JunkScanner;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CBoosterOnePLActivity extends ToolbarBaseActivity {
    /**
     * States returned by getSelectAllState; only STATE_ALL_CHECKED ticks the header box.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL_CHECKED = 0;
    private static final int STATE_ALL_CHECKED = 1;

    @BindView(R.id.recycler_cache)
    RecyclerView recyclerView;
    CachePhotoListAdapter adapter;
    /**
     * Same list instance as the adapter's data, so changes made here show after
     * notifyDataSetChanged.
     */
    List<AppCacheInfo> caches;

    private CheckBox selectAllCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cbooster_one_pl;
    }

    /**
     * The page event and the start event fire on every tap. The dialog opens only when at least
     * one cache is ticked, and it deletes the list of ticked caches collected at tap time.
     */
    @OnClick(R.id.bottom_state_text)
    public void clickDelete() {
        Analytics.trackPageOpen(Analytics.CLEAR_CACHE_PHONE);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.CACHE_PHOTOS, AnalyticsConstants.CLEAN_PAGE, AnalyticsConstants.CLEAN_START);
        List<AppCacheInfo> checkedCaches = new ArrayList<>();
        for (AppCacheInfo cache : caches) {
            if (cache.isChecked()) {
                checkedCaches.add(cache);
            }
        }

        if (checkedCaches.size() > 0) {
            DialogUtils.showFullDialog(this, getString(R.string.dialog_confirm_title),
                    getString(R.string.dialog_confirm_deletion),
                    getString(R.string.delete),
                    (dialog, which) -> deleteSelectedCaches(checkedCaches, dialog, which),
                    getString(R.string.cancel), (dialog, which) -> AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.CACHE_PHOTOS, AnalyticsConstants.CLEAN_PAGE, AnalyticsConstants.CLEAN_CANCEL));
        }
    }

    @Override
    protected void initViews() {
        // The ad layout is stored before the base initViews runs; init later adds it as a header
        // after the select-all header.
        adContainer = (RelativeLayout) inflateAdLayout();
        super.initViews();
    }

    @Override
    protected void init() {
        super.init();
        List<AppCacheInfo> appCaches = JunkScanner.findAppCacheDirs(this);
        caches = new ArrayList<>();
        // Keeps the first five in scan order. Example: eight found keeps indices 0 to 4, and three
        // found keeps all three.
        if (appCaches.size() > 5) {
            for (int i = 0; i < 5; i++) {
                caches.add(appCaches.get(i));
            }
        } else {
            caches.addAll(appCaches);
        }

        adapter = new CachePhotoListAdapter(this, R.layout.item_cbooster_one_pl, caches);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateHeaderView());
        // Child clicks come from item_check, which the adapter registers; taps on the rest of a
        // row do nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemCheckChanged(adapter, view, position));
        recyclerView.setAdapter(adapter);

        adapter.addHeaderView(adContainer);
    }

    /**
     * An empty list returns STATE_ALL_CHECKED.
     */
    private int getSelectAllState() {
        // Example: five caches with two ticked give counts 2 and 3; neither equals 5, so the
        // result is STATE_PARTIAL_CHECKED.
        int checkedCount = 0;
        int unCheckedCount = 0;
        for (AppCacheInfo cache : caches) {
            if (cache.isChecked()) {
                checkedCount++;
            } else {
                unCheckedCount++;
            }
        }

        if (checkedCount == caches.size()) {
            return STATE_ALL_CHECKED;
        }

        if (unCheckedCount == caches.size()) {
            return STATE_NONE_CHECKED;
        }

        return STATE_PARTIAL_CHECKED;
    }

    private void deselectAllCaches() {
        for (AppCacheInfo cache : caches) {
            cache.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void selectAllCaches() {
        for (AppCacheInfo cache : caches) {
            cache.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the header title and keeps the select-all box for later resyncing.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_cache_photos, null);

        TextView textView = headerView.findViewById(R.id.title);
        textView.setText(R.string.function_cache_caches);
        selectAllCheckBox = headerView.findViewById(R.id.select_all);
        selectAllCheckBox.setOnClickListener(this::onSelectAllClick);
        return headerView;
    }

    /**
     * The box has already toggled, so its new state is applied to every cache and the header needs
     * no further sync.
     */
    private void onSelectAllClick(View v) {
        if (selectAllCheckBox.isChecked()) {
            selectAllCaches();
        } else {
            deselectAllCaches();
        }
    }

    /**
     * The clicked view is the row checkbox and has already toggled; its state is copied into the
     * cache before the header box is recomputed.
     */
    private void onItemCheckChanged(BaseQuickAdapter adapter, View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        boolean checked = checkBox.isChecked();
        caches.get(position).setChecked(checked);
        updateSelectAllCheckBox();
    }

    /**
     * Partial and none both clear the header box, so it is ticked only when every listed cache is
     * ticked.
     */
    private void updateSelectAllCheckBox() {
        int state = getSelectAllState();
        switch (state) {
            case STATE_ALL_CHECKED:
                selectAllCheckBox.setChecked(true);
                break;
            case STATE_PARTIAL_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_NONE_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Records the confirm event, deletes each ticked cache directory with its contents, and drops
     * it from the list; the header box is not resynced afterwards.
     */
    private void deleteSelectedCaches(List<AppCacheInfo> checkedCaches, DialogInterface dialog, int which) {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.CACHE_PHOTOS, AnalyticsConstants.CLEAN_PAGE, AnalyticsConstants.CLEAN_CONFIRM);
        for (AppCacheInfo cache : checkedCaches) {
            FileUtils.deleteRecursively(new File(cache.getPath()));
            caches.remove(cache);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }
}
