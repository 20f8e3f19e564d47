/*
 * Finds APK files on storage and splits them into installed and not-installed sections, each with
 * a header row, so the user can select, delete or install them. initViews builds the two section
 * lists and the flat displayItems list that the adapter shows. All three lists hold the same
 * ApkInfo objects, so a check flag set through one is seen through the others. A header's check
 * flag means its whole section is selected, and onItemClick keeps it in step. Delete and install
 * both collect the checked file rows into selectedApks before acting.
 */
package com.quameza.one.cleaner.app.storages.packages.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.BaseFragment;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.storage.FileEntry;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.packages.ApkInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.storages.packages.adapter.ApkListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApkFilesFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * At load, each APK goes into exactly one of the two section lists, chosen by isInstalled, and
     * also into displayItems.
     */
    private List<ApkInfo> installedApks;
    private List<ApkInfo> uninstalledApks;
    private List<ApkInfo> displayItems;
    /**
     * A header is created only when its section had at least one APK at load; otherwise it stays
     * null.
     */
    private ApkInfo installedHeader;
    private ApkInfo uninstalledHeader;

    private ApkListAdapter adapter;


    /**
     * Rebuilt on each delete or install press; the delete confirmation callback reads it later.
     */
    List<ApkInfo> selectedApks = new ArrayList<>();
    /**
     * Passes each file path to PackageUtils.installApk, one call per APK, in list order.
     */
    private void installApks(List<ApkInfo> apkInfos) {
        for (ApkInfo app : apkInfos) {
              PackageUtils.installApk(getContext(), app.getFilePath());
        }
    }

    /**
     * An empty section counts as all checked, because the loop finds nothing unchecked.
     */
    private boolean areInstalledAllChecked() {
        for (ApkInfo item : installedApks) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same test for the not-installed section, and also true when that section is empty.
     */
    private boolean areUninstalledAllChecked() {
        for (ApkInfo item : uninstalledApks) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each selected row is removed from the shown list and its section, and the header of a
     * section left empty goes too; the adapter shares displayItems, so removals show after the
     * refresh.
     */
    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        // Perform the deletion
        for (ApkInfo apkInfo : selectedApks) {
            // The file is deleted before the row is removed. List.remove does nothing on a list
            // that lacks the item, so it is safe to try all three lists.
            FileUtils.deleteFile(apkInfo.getFilePath());
            displayItems.remove(apkInfo);
            installedApks.remove(apkInfo);
            uninstalledApks.remove(apkInfo);
            // Checked after each removal. For example, when both of two installed APKs are
            // deleted, the installed header goes on the second pass.
            if (installedApks.isEmpty()) {
                displayItems.remove(installedHeader);
            }
            if (uninstalledApks.isEmpty()) {
                displayItems.remove(uninstalledHeader);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flips the tapped row's check flag and sets its checkbox, then spreads the change: a file row
     * updates its section header, and a header row copies its state to every row in its section.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ApkInfo apkInfo=(ApkInfo) adapter.getItem(position);
        apkInfo.setChecked(!apkInfo.isChecked());
        // Setting the box directly shows the change at once; the refresh at the end redraws the
        // other affected rows.
        CheckBox checkBox = view.findViewById(R.id.cb_select);
        checkBox.setChecked(apkInfo.isChecked());

        switch (apkInfo.getType()) {
            case 0:
                // If an app item is clicked, update its corresponding header
                if (apkInfo.isInstalled()) {
                    // Example: with three installed APKs, checking the third while the other two
                    // are checked checks the header, and unchecking any one of them clears it.
                    installedHeader.setChecked(areInstalledAllChecked());
                } else {
                    uninstalledHeader.setChecked(areUninstalledAllChecked());
                }
                break;
            // Header tap: the header's new state is copied to each APK in its section, so checking
            // "installed" checks every installed APK.
            case 1:
                for (ApkInfo item : installedApks) {
                    item.setChecked(apkInfo.isChecked());
                }
                break;
            case 2:
                for (ApkInfo item : uninstalledApks) {
                    item.setChecked(apkInfo.isChecked());
                }
                break;
        }

        // A full refresh is needed because header and section changes touch rows other than the
        // tapped one.
        adapter.notifyDataSetChanged();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apk;
    }

    @Override
    protected void initViews(View view) {
        installedApks = new ArrayList<>();
        uninstalledApks = new ArrayList<>();
        displayItems = new ArrayList<>();

        // Looks up files with the apk extension through FileUtils.
        List<FileEntry> files = FileUtils.queryFilesByExtension(getContext(), "apk");
        for (FileEntry file : files) {
            ApkInfo apkInfo = PackageUtils.getApkInfo(getContext(), file.getPath(), file.getName());
            // Entries that PackageUtils returns as null are skipped, so unreadable files never
            // appear.
            if (apkInfo != null) {
                // Size and path come from the file entry; delete and install later use this path.
                apkInfo.setFileSize(FileUtils.getFileSizeInMb(file.getPath()));
                apkInfo.setFilePath(file.getPath());
                if (apkInfo.isInstalled()) {
                    installedApks.add(apkInfo);
                } else {
                    uninstalledApks.add(apkInfo);
                }
            }
        }

        // Resulting order: installed header, installed APKs, not-installed header, not-installed
        // APKs. Example: 2 installed and 0 not installed gives 3 rows with no second header.
        if (!installedApks.isEmpty()) {
            installedHeader = new ApkInfo();
            installedHeader.setType(1);
            displayItems.add(installedHeader);
        }
        displayItems.addAll(installedApks);

        if (!uninstalledApks.isEmpty()) {
            uninstalledHeader = new ApkInfo();
            uninstalledHeader.setType(2);
            displayItems.add(uninstalledHeader);
        }
        displayItems.addAll(uninstalledApks);

        adapter = new ApkListAdapter(R.layout.listitem_apk_list, displayItems);
        // Row taps go to onItemClick, which toggles the selection.
        adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_delete)
    public void delete() {
        // The analytics event is sent on every press, even when nothing ends up selected.
        Analytics.trackPageOpen(Analytics.DELETE_APK_FILES);
        selectedApks.clear();
        for (ApkInfo item:displayItems){
            // Only checked file rows (type 0) are collected; headers are skipped even when
            // checked.
            if (item.getType()==0&&item.isChecked()){
                selectedApks.add(item);
            }
        }
        // With no selection no dialog is shown. Deletion runs only in the confirm callback, which
        // reads selectedApks as built here.
        if (selectedApks.size() > 0) {
            DialogUtils.showFullDialog(getContext(), null, getString(R.string.confirm_delete_files), getString(R.string.football_btn_delete),
                    (dialogInterface, which) -> onDeleteConfirmed(dialogInterface, which), "", null);

        }
    }

    @OnClick(R.id.btn_install)
    public void install() {
        // Collects the checked file rows the same way delete does, but installs them right away
        // with no confirmation.
        selectedApks.clear();
        for (ApkInfo item:displayItems){
            if (item.getType()==0&&item.isChecked()){
                selectedApks.add(item);
            }
        }
        installApks(selectedApks);
    }


}
