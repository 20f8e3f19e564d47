/*
 * Shows groups of similar photos, received as a JSON array in an intent extra, and lets the user
 * tick photos to delete. provideBeans parses the Group beans, and convertItem draws each group
 * with one checkbox tile per photo. Ticks live on the Photo objects. onDataChanged rescans every
 * group to rebuild checkedCount and checkedPaths, and it must follow any change of ticks because
 * clickBottom and deleteCheckedPhotos read only those two fields. On start, and when the
 * auto-select switch is turned on, the largest photo in each group is ticked.
 */
package com.quameza.one.cleaner.app.storages.duplicate_photo;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quameza.base.db.CommonDao;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.util.SystemUtils;
import com.quameza.base.similarphotos.entry.Group;
import com.quameza.base.similarphotos.entry.Photo;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.common.CommonListBaseActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for Similar Photo Management
 */

public class BoosterOneSPhotosActivity extends CommonListBaseActivity<Group, CommonDao> {
    public static final String EXTRA_SIMILAR_PHOTOS = "SIMILAR_PHOTOS";
    Switch autoSelectSwitch;
    /**
     * Derived from the beans' ticks by onDataChanged and not updated anywhere else.
     */
    int checkedCount = 0;
    List<String> checkedPaths = new ArrayList<>();

    @Override
    protected List<Group> provideBeans() {
        // A null parse result and an empty array both yield a fresh empty list.
        String extraData = getIntent().getStringExtra(EXTRA_SIMILAR_PHOTOS);
        List<Group> data = JSON.parseArray(extraData, Group.class);
        if (data != null && data.size() > 0) {
            return data;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_similar_photos;
    }

    /**
     * Keeps the auto-select switch in a field; a header layout without it leaves the field null,
     * and toggleAutoSelect then does nothing.
     */
    @Override
    protected View createHeaderView() {
        if (getHeaderLayoutId() != 0) {
            View headerView = LayoutInflater.from(this).inflate(getHeaderLayoutId(), null);
            autoSelectSwitch = headerView.findViewById(R.id.auto_select);
            if (autoSelectSwitch != null) {
                autoSelectSwitch.setOnClickListener(this::onAutoSelectSwitchClick);
            }
            return headerView;
        } else {
            return null;
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_photo_group;
    }

    @Override
    protected void initViews() {
        adContainer = (RelativeLayout) inflateAdLayout();
        super.initViews();
    }

    @Override
    protected void init() {
        // Runs after the base init, since the steps below read beans and adapter. The largest
        // photos are ticked and then counted, so the totals match before any tap.
        super.init();
        selectLargestPhotoInGroups();
        onDataChanged();
        setBottomButtonText(R.string.btn_batch_delete_photo);
        adapter.addHeaderView(adContainer);
    }

    @Override
    protected boolean useCachedData() {
        return true;
    }

    @Override
    protected void onDataChanged() {
        // Rebuilds both totals from scratch, so repeated calls never double count. Example: two
        // groups with one ticked photo each give checkedCount 2 and two paths.
        checkedCount = 0;
        checkedPaths.clear();
        for (Group group : beans) {
            for (Photo photo : group.getPhotoList()) {
                if (photo.isChecked()) {
                    checkedCount++;
                    checkedPaths.add(photo.getPath());
                }
            }
        }
    }

    /**
     * Turning the switch on ticks each group's largest photo without clearing other ticks, and
     * turning it off clears every tick. Either way the totals are recomputed and all rows redrawn.
     */
    public void toggleAutoSelect() {
        if (autoSelectSwitch != null) {
            Toast.makeText(this, "switch - " + autoSelectSwitch.isChecked(), Toast.LENGTH_SHORT).show();
            if (autoSelectSwitch.isChecked()) {
                selectLargestPhotoInGroups();
            } else {
                clearAllPhotoChecks();
            }
            onDataChanged();
            adapter.notifyDataSetChanged();
        }
    }

    private void clearAllPhotoChecks() {
        for (Group group : beans) {
            for (Photo photo : group.getPhotoList()) {
                photo.setChecked(false);
            }
        }
    }

    /**
     * Uses a strict greater-than, so the first of equal sizes wins. Example: sizes 500, 800, 800
     * tick index 1, and if every size is 0, index 0 is ticked.
     */
    private void selectLargestPhotoInGroups() {
        for (Group group : beans) {
            long sizeMax = 0L;
            int maxSizeIndex = 0;
            if (group.getPhotoList() != null) {
                for (int i = 0; i < group.getPhotoList().size(); i++) {
                    if (group.getPhotoList().get(i).getSize() > sizeMax) {
                        sizeMax = group.getPhotoList().get(i).getSize();
                        maxSizeIndex = i;
                    }
                }
                group.getPhotoList().get(maxSizeIndex).setChecked(true);
            }
        }
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Group group) {
        // The group number is the first index whose group equals this one, plus one; the second
        // field shows the total number of groups.
        helper.setText(R.id.tv_group_order, "" + (beans.indexOf(group) + 1));
        helper.setText(R.id.tv_photo_param, "" + beans.size());
        LinearLayout container = helper.getView(R.id.photos_container);
        // Tiles are rebuilt on every bind because row holders are reused for other groups.
        container.removeAllViews();
        if (group.getPhotoList() != null && group.getPhotoList().size() > 0) {
            for (Photo photo : group.getPhotoList()) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_similar_photo, container, false);
                ImageView photoView = itemView.findViewById(R.id.photo_preview);
                CheckBox checkBox = itemView.findViewById(R.id.item_check);
                if (checkBox != null) {
                    checkBox.setChecked(photo.isChecked());
                }

                checkBox.setOnClickListener(view -> onPhotoCheckChanged(photo, checkBox, view));
                // Each tile is a 108 dp square with an 8 dp gap on its right.
                int cubeSize = SystemUtils.dpToPx(this, 108.0F);
                Glide.with(this).load(photo.getPath()).into(photoView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cubeSize, cubeSize);
                params.rightMargin = SystemUtils.dpToPx(this, 8.0F);
                container.addView(itemView, params);
            }
        }
    }

    /**
     * The checkbox already shows its new state, so only the model and the totals are updated and
     * no rows are redrawn.
     */
    private void onPhotoCheckChanged(Photo photo, CheckBox checkBox, View view) {
        photo.setChecked(checkBox.isChecked());
        onDataChanged();
    }

    private void onAutoSelectSwitchClick(View view) {
        toggleAutoSelect();
    }

    @Override
    public void clickBottom() {
        // With nothing ticked, the confirm dialog is not shown.
        if (checkedCount == 0) {
            return;
        }
        DialogUtils.showFullDialog(this, getString(R.string.dialog_confirm_title),
                getString(R.string.dialog_confirm_deletion),
                getString(R.string.delete),
                (dialog, which) -> deleteCheckedPhotos(dialog, which),
                getString(R.string.cancel), null);
    }

    /**
     * Deletes each ticked path and passes it to FileUtils.scanFilePath, then closes the screen
     * rather than refreshing the list.
     */
    private void deleteCheckedPhotos(DialogInterface dialog, int which) {
        for (String path : checkedPaths) {
            FileUtils.deleteFile(path);
            FileUtils.scanFilePath(this, path);
        }
        finish();
    }
}
