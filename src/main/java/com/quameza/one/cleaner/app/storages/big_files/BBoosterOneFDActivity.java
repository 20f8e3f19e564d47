/*
 * Lists media files of one kind (video, image, audio or document, chosen by an int extra) so the
 * user can tick some and delete them. The FileEntry list in files is shared with
 * BigFileListAdapter, and each entry's hidden flag is its tick state. The row checkboxes, the
 * header select-all box and the bottom button all read or write that flag. After a row tick, the
 * header box is resynced through countCheckedState and the button text is rebuilt from the ticked
 * sizes. After a confirm dialog, deletion removes the files from disk and from the shared list.
 */
package com.quameza.one.cleaner.app.storages.big_files;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.analytics.Analytics;
import com.quameza.base.storage.FileEntry;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.util.SystemUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BBoosterOneFDActivity extends ToolbarBaseActivity {
    /**
     * Intent extra key for one of the FileUtils TYPE_ constants; when it is absent, init falls
     * back to TYPE_VIDEO.
     */
    public static final String EXTRA_FILE_TYPE = "file_type";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BigFileListAdapter adapter;

    /**
     * Results of countCheckedState; only STATE_ALL_CHECKED ticks the header box, and the other two
     * both clear it.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL_CHECKED = 0;
    private static final int STATE_ALL_CHECKED = 1;

    private int fileType;

    /**
     * Same list instance handed to the adapter, so removals and flag changes made here are what
     * the adapter draws after notifyDataSetChanged.
     */
    List<FileEntry> files;

    /**
     * Bottom button that starts deletion and shows the total size of the ticked files.
     */
    @BindView(R.id.bottom_state_text)
    Button textViewDelete;

    private CheckBox selectAllCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bbooster_one_fd;
    }

    /**
     * Collects the ticked entries at tap time, and the dialog's delete action works on that
     * collected list. When nothing is ticked no dialog opens, but the analytics event is still
     * logged.
     */
    @OnClick(R.id.bottom_state_text)
    public void clickDelete() {
        logDeleteClick();
        List<FileEntry> checkedEntries = new ArrayList<>();
        for (FileEntry entry : files) {
            if (entry.isHidden()) {
                checkedEntries.add(entry);
            }
        }

        if (checkedEntries.size() > 0) {
            DialogUtils.showFullDialog(this, getString(R.string.dialog_confirm_title),
                    getString(R.string.dialog_confirm_deletion),
                    getString(R.string.delete),
                    (dialog, which) -> deleteCheckedFiles(checkedEntries, dialog, which),
                    getString(R.string.cancel), null);
        }
    }

    @Override
    protected void initViews() {
        // The ad layout is stored before the base class's initViews runs; init later adds it to
        // the list as a second header after the select-all header.
        adContainer = (RelativeLayout) inflateAdLayout();
        super.initViews();
    }

    @Override
    protected void init() {
        super.init();

        // The file type passed in: video, pictures, audio or documents.
        fileType = getIntent().getIntExtra(EXTRA_FILE_TYPE, FileUtils.TYPE_VIDEO);
        // Only the four known types load a list.
        switch (fileType) {
            case FileUtils.TYPE_VIDEO:
                files = FileUtils.getVideoFiles(this);
                break;
            case FileUtils.TYPE_IMAGE:
                files = FileUtils.getImageFiles(this);
                break;
            case FileUtils.TYPE_AUDIO:
                files = FileUtils.getAudioFiles(this);
                break;
            case FileUtils.TYPE_DOCUMENT:
                files = FileUtils.getDocumentFiles(this);
                break;
        }

        adapter = new BigFileListAdapter(this, R.layout.item_bbooster_one_fd, files, fileType);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(3);
        // isFirstOnly(true) keeps the load animation to each row's first appearance rather than
        // running it on every rebind.
        adapter.isFirstOnly(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateHeaderView());
        // Child clicks come from the item_check view that the adapter registers in convert; plain
        // row taps open the details dialog.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemCheckChanged(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> showFileDetails(adapter, view, position));
        recyclerView.setAdapter(adapter);

        // Sets the button text once at start from whatever entries already have the hidden flag
        // set.
        updateDeleteButton();
        adapter.addHeaderView(adContainer);
    }

    /**
     * Inflated without a parent; the select-all box is kept in a field so updateSelectAllState can
     * set it later.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_file_deletion, null);
        selectAllCheckBox = headerView.findViewById(R.id.select_all);
        selectAllCheckBox.setOnClickListener(this::onSelectAllClick);
        return headerView;
    }

    /**
     * Counts ticked (hidden) and unticked entries. With an empty list both counts are 0, which
     * equals size 0, so the first test wins and STATE_ALL_CHECKED is returned. Example: 3 entries
     * with 1 ticked give counts 1 and 2; neither equals 3, so the result is STATE_PARTIAL_CHECKED.
     */
    private int countCheckedState() {
        int checkedCount = 0;
        int uncheckedCount = 0;
        for (FileEntry entry : files) {
            if (entry.isHidden()) {
                checkedCount++;
            } else {
                uncheckedCount++;
            }
        }
        if (checkedCount == files.size()) {
            return STATE_ALL_CHECKED;
        }

        if (uncheckedCount == files.size()) {
            return STATE_NONE_CHECKED;
        }

        return STATE_PARTIAL_CHECKED;
    }

    /**
     * Clears every flag, then redraws all rows; the header box is left alone because the click has
     * already set it.
     */
    private void deselectAllFiles() {
        for (FileEntry entry : files) {
            entry.setHidden(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void selectAllFiles() {
        for (FileEntry entry : files) {
            entry.setHidden(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a detail dialog for the tapped row showing a preview, the name, the formatted size,
     * the last-modified time read from disk, and the path. Video and image previews load through
     * Glide with a type icon as placeholder; audio and documents show a fixed icon.
     */
    private void showFileDetails(BaseQuickAdapter adapter, View view, int position) {
        View detailView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_file_details, null);
        ImageView preview = detailView.findViewById(R.id.file_preview);
        TextView fileName = detailView.findViewById(R.id.file_name);
        TextView fileSize = detailView.findViewById(R.id.file_size);
        TextView fileDate = detailView.findViewById(R.id.file_date);
        TextView filePath = detailView.findViewById(R.id.file_path);
        FileEntry entry = files.get(position);
        switch (fileType) {
            case FileUtils.TYPE_VIDEO:
                Glide.with(this).load(entry.getPath())
                        .placeholder(R.mipmap.ic_video)
                        .centerCrop().into(preview);
                break;
            case FileUtils.TYPE_IMAGE:
                Glide.with(this).load(entry.getPath())
                        .placeholder(R.mipmap.ic_image)
                        .centerCrop().into(preview);
                break;
            case FileUtils.TYPE_AUDIO:
                preview.setImageResource(R.mipmap.ic_audio);
                break;
            case FileUtils.TYPE_DOCUMENT:
                preview.setImageResource(R.mipmap.ic_txt);
                break;
        }

        fileName.setText(entry.getName());
        fileSize.setText(FileUtils.formatFileSize(this, entry.getSize()));
        // File.lastModified returns 0 when the file cannot be read, and that value is formatted as
        // is.
        fileDate.setText(SystemUtils.formatDateTime(new File(entry.getPath()).lastModified()));
        filePath.setText(entry.getPath());
        DialogUtils.createViewDialog(this, detailView);
    }

    /**
     * The clicked view is the row checkbox and has already toggled, so its new state is copied
     * into the entry before the header box and the button are recomputed.
     */
    private void onItemCheckChanged(BaseQuickAdapter adapter, View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        boolean checked = checkBox.isChecked();
        files.get(position).setHidden(checked);
        updateSelectAllState();
        updateDeleteButton();
    }

    /**
     * The header box has already toggled, and its new state decides whether every entry is ticked
     * or cleared.
     */
    private void onSelectAllClick(View view) {
        if (selectAllCheckBox.isChecked()) {
            selectAllFiles();
            updateDeleteButton();
        } else {
            deselectAllFiles();
            updateDeleteButton();
        }
    }

    /**
     * Deletes each file, then removes its entry from the shared list by equality; the header box
     * is not resynced here.
     */
    private void deleteCheckedFiles(List<FileEntry> checkedEntries, DialogInterface dialog, int which) {
        for (FileEntry entry : checkedEntries) {
            FileUtils.deleteFile(entry.getPath());
            files.remove(entry);
        }
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    /**
     * Sums the sizes of ticked entries in a long. Example: ticked entries of 1,000 and 2,500 bytes
     * give 3,500, which is formatted into the delete_files_and_free string.
     */
    private void updateDeleteButton() {
        long totalSize = 0L;
        for (FileEntry entry : files) {
            if (entry.isHidden()) {
                totalSize += entry.getSize();
            }
        }
        textViewDelete.setText(getString(R.string.delete_files_and_free, FileUtils.formatFileSize(this, totalSize)));
    }

    private void updateSelectAllState() {
        int checkedState = countCheckedState();
        switch (checkedState) {
            case STATE_NONE_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_PARTIAL_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_ALL_CHECKED:
                selectAllCheckBox.setChecked(true);
                break;
        }
    }

    /**
     * Logs a delete event keyed by fileType; any other value logs nothing.
     */
    private void logDeleteClick() {
        switch (fileType) {
            case FileUtils.TYPE_VIDEO:
                Analytics.trackPageOpen(Analytics.DELETE_VIDEO);
                break;
            case FileUtils.TYPE_IMAGE:
                Analytics.trackPageOpen(Analytics.DELETE_PICTURES);
                break;
            case FileUtils.TYPE_AUDIO:
                Analytics.trackPageOpen(Analytics.DELETE_AUDIO);
                break;
            case FileUtils.TYPE_DOCUMENT:
                Analytics.trackPageOpen(Analytics.DELETE_DOCUMENT);
                break;
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }
}
