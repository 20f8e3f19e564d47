/*
 * Shows the blurry photos found by BlurDetector in a three-column grid, lets the user tick them
 * one by one or all at once through a header checkbox, and deletes the ticked ones after a
 * confirmation dialog. The grid's data is the detector's own result list, taken in init, so
 * removals here also change the detector's list. Deleting a photo removes the file, its cached
 * blur score and its MediaStore row, then refreshes the grid. init must run before any click
 * handler, since those read bitmaps, adapter and selectAllBox.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo.blurry;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Blurry photos.
public class BlucBoosterOneistActivity extends ToolbarBaseActivity {

    /**
     * Results of getCheckedState; only STATE_ALL_CHECKED leaves the header box ticked.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTLY_CHECKED = 0;
    private static final int STATE_ALL_CHECKED = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built on the list in bitmaps, so edits to that list appear after a notifyDataSetChanged
     * call.
     */
    BlurryListAdapter adapter;
    /**
     * The same object BlurDetector.getBitmaps returns, since that method hands back its field.
     */
    List<BitmapBO> bitmaps;
    private BlurDetector blurDetector;

    private CheckBox selectAllBox;

    @Override
    protected int getLayoutId() {
        return R.layout.blur_activity_detected;
    }



    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    /**
     * Counts ticked and unticked items. With an empty list both counts equal the size, so the
     * first test wins and the result is STATE_ALL_CHECKED. Example: 3 items with 1 ticked gives
     * checked 1 and unchecked 2, neither equals 3, so STATE_PARTLY_CHECKED.
     */
    private int getCheckedState() {
        int uncheckedCount = 0;
        int checkedCount = 0;
        for (BitmapBO bitmap : bitmaps) {
            if (bitmap.isChecked()) {
                checkedCount++;
            } else {
                uncheckedCount++;
            }
        }
        if (checkedCount == bitmaps.size()) {
            return STATE_ALL_CHECKED;

        }
        if (uncheckedCount == bitmaps.size()) {
            return STATE_NONE_CHECKED;
        }
        return STATE_PARTLY_CHECKED;
    }

    /**
     * Runs from the dialog's confirm button; dialogInterface and i are not read. del is a separate
     * list built in clickDelete, so removing from bitmaps while iterating del does not disturb the
     * loop.
     */
    private void deleteSelected(List<BitmapBO> del, DialogInterface dialogInterface, int i) {
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.SCREENSHOTS_BUTTON, AnalyticsConstants.CLEAN_PAGE,
                AnalyticsConstants.CLEAN_CONFIRM);
        Iterator<BitmapBO> iterator = del.iterator();
        while (iterator.hasNext()) {
            BitmapBO bitmapBO = iterator.next();

            FileUtils.deleteFile(bitmapBO.getPath());
            // Drops the cached score so a later scan of a file at this path computes a fresh score
            // instead of reusing this one.
            blurDetector.removeCachedBlur(this, bitmapBO.getPath());
            bitmaps.remove(bitmapBO);
            deleteImageFromMediaStore(this, bitmapBO);
        }
        // One full refresh after the loop rather than one per removed item.
        adapter.notifyDataSetChanged();
    }

    /**
     * The box has already toggled by the time the click arrives, so its new state decides whether
     * to tick or untick every item.
     */
    private void onSelectAllClick(View view) {
        if (selectAllBox.isChecked()) {
            checkAll();
        } else {
            uncheckAll();
        }
    }

    /**
     * Flips only the model flag; the tapped checkbox toggles its own display, so only the header
     * box is resynced here.
     */
    private void onItemChildClick(BaseQuickAdapter ad, View view, int position) {
        BitmapBO bitmapBO = bitmaps.get(position);
        bitmapBO.setChecked(!bitmapBO.isChecked());
        updateSelectAllBox();
    }

    private void checkAll() {
        Iterator<BitmapBO> iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            BitmapBO bitmapBO = iterator.next();
            bitmapBO.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAll() {
        Iterator<BitmapBO> iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            BitmapBO bitmapBO = iterator.next();
            bitmapBO.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both none and partly leave the header unticked; for example 2 of 3 ticked gives
     * STATE_PARTLY_CHECKED and an unticked box.
     */
    private void updateSelectAllBox() {
        int state = getCheckedState();
        switch (state) {
            case STATE_NONE_CHECKED:
                selectAllBox.setChecked(false);
                break;
            case STATE_PARTLY_CHECKED:
                selectAllBox.setChecked(false);
                break;
            case STATE_ALL_CHECKED:
                selectAllBox.setChecked(true);
                break;
        }

    }

    /**
     * Inflated without a parent; init adds the returned view as a grid header, and the box
     * reference is kept for onSelectAllClick and updateSelectAllBox.
     */
    private View createSelectAllHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.blur_layout_select_all, null);
        selectAllBox = headerView.findViewById(R.id.header_selected);
        selectAllBox.setOnClickListener(v -> onSelectAllClick(v));
        return headerView;
    }

    /**
     * Collects the ticked items into a snapshot list; with none ticked no dialog is shown and
     * nothing happens.
     */
    @OnClick(R.id.btn_deleted)
    public void clickDelete() {
        Analytics.trackPageOpen(Analytics.DELETE_SCREENSHOTS);
        AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.SCREENSHOTS_BUTTON, AnalyticsConstants.CLEAN_PAGE,
                AnalyticsConstants.CLEAN_START);
        List<BitmapBO> del = new ArrayList<>();

        Iterator<BitmapBO> iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            BitmapBO bitmapBO = iterator.next();
            if (bitmapBO.isChecked()) {
                del.add(bitmapBO);
            }
        }
        if (del.size() > 0) {
            // The button labelled with duplicate_negative runs the deletion, while the
            // duplicate_positive one only records a cancel event.
            DialogUtils.showFullDialog(BlucBoosterOneistActivity.this,
                    getString(R.string.duplicate_button_delete),

                    getString(R.string.clean),
                    getString(R.string.duplicate_negative),
                    (dialogInterface, i) -> deleteSelected(del, dialogInterface, i),
                    getString(R.string.duplicate_positive), (dialogInterface, i) -> AnalyticsConstants.recordEventWithExtra(AnalyticsConstants.SCREENSHOTS_BUTTON,
                            AnalyticsConstants.CLEAN_PAGE,
                            AnalyticsConstants.CLEAN_CANCEL));
        }
    }

    @Override
    protected void initViews() {
        adContainer = (RelativeLayout) inflateAdLayout();
        super.initViews();
    }

    @Override
    protected void init() {
        // The detector's list is fetched before the adapter is built on it; the select-all header
        // is added before the adapter is attached and the ad container after, so the select-all
        // header is added first.
        super.init();
        blurDetector = BlurDetector.getInstance(this);
        bitmaps = blurDetector.getBitmaps();

        adapter = new BlurryListAdapter(this, R.layout.blur_photo_list_items, bitmaps);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.addHeaderView(createSelectAllHeader());
        // The no-photos layout from inflateHeaderView is shown when bitmaps is empty.
        adapter.setEmptyView(inflateHeaderView());
        adapter.setOnItemChildClickListener((ad, view, position) -> onItemChildClick(ad, view, position));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(adContainer);
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.blur_layout_photo_empty, null);
    }

    /**
     * Looks up the image's _ID by matching the DATA column to the file path, then deletes that row
     * through its content URI; if no row matches, nothing is deleted. The cursor is closed either
     * way.
     */
    public void deleteImageFromMediaStore(Context context, BitmapBO bitmap) {
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{bitmap.getPath()}, null);

        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            context.getContentResolver().delete(uri, null, null);
        }
        cursor.close();

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

}
