/*
 * Quick clean screen: after the storage write permission is granted, it scans for junk on an I/O
 * thread, fills an expandable list group by group, and later deletes what the user checked.
 * loadJunkData fills the shared item lists and emits step numbers; the main-thread observer in
 * startScan turns each step into a new JunkGenre and refreshes the total. clickBottom gathers the
 * checked items, opens CompleteActivity with their summed size, starts deletion in the background
 * and finishes. Without the permission the adapter stays null and the bottom button only shows a
 * toast.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.analytics.Analytics;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.junk.JunkGenre;
import com.quameza.base.utils.junk.JunkItem;
import com.quameza.base.utils.junk.JunkScanner;
import com.quameza.base.utils.junk.LogsInfo;
import com.quameza.base.utils.junk.OtherJunk;
import com.quameza.base.utils.junk.Rule;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.boost.CompleteActivity;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickBoosterOneEActivity extends ToolbarBaseActivity {

    @BindView(2131296732)
    RecyclerView recyclerView;
    @BindView(2131296925)
    TextView textViewTotalSize;
    @BindString(2131820844)
    String stringItems;

    /**
     * The four item lists are created in setupList, filled on the scan thread and each handed to
     * one JunkGenre on the main thread.
     */
    private List<JunkItem> cacheItems;
    private List<JunkItem> ruleItems;
    private List<JunkGenre> genres;
    /**
     * Null until permission is granted; clickBottom checks it to tell whether a scan was ever set
     * up.
     */
    private JunkExpandableAdapter adapter;
    private List<JunkItem> otherItems;
    private List<JunkItem> logItems;
    private long logsSize;
    private long cacheSize;
    private long ruleSize;
    /**
     * Sum of cache, log and rule sizes shown in textViewTotalSize; empty directories add nothing
     * to it.
     */
    private long totalSize;
    private LogsInfo junkLogsInfo;
    private RxPermissions rxPermissions;
    /**
     * Summed from the checked items in clickBottom and passed, formatted, to CompleteActivity.
     */
    private long selectedSize = 0L;

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 2131492926;
    }

    @OnClick(2131296392)
    public void clickBottom() {
        Analytics.trackPageOpen(Analytics.CLEAN_QUICK_CLEAN);
        // The adapter is only built after permission is granted, so after a denied request the
        // button ends here with the same toast as the denial.
        if (adapter == null) {
            Toast.makeText(this, getString(2131820839), Toast.LENGTH_SHORT).show();
            return;
        }
        List<JunkItem> junkItems = new ArrayList<>();
        // Walks every group and keeps only the checked children, in group order.
        Iterator<? extends ExpandableGroup> groups = adapter.getGroups().iterator();
        while (groups.hasNext()) {
            JunkGenre genre = (JunkGenre) groups.next();
            for (int j = 0; j < genre.getItems().size(); j++) {
                JunkItem junkItem = (JunkItem) genre.getItems().get(j);
                if (junkItem.isChecked()) {
                    junkItems.add(junkItem);
                }
            }
        }

        boolean selected = false;
        // selected becomes true for any checked item, including empty directory entries, which add
        // nothing to selectedSize.
        for (JunkItem junkItem : junkItems) {
            int type = junkItem.getType();
            switch (type) {

                case JunkItem.SYSTEM_CACHE:
                    AppCacheInfo appCacheInfo = (AppCacheInfo) junkItem;
                    selectedSize += appCacheInfo.getSize();
                    break;
                case JunkItem.APP_JUNK:
                    Rule rule = (Rule) junkItem;
                    selectedSize += rule.getSize();
                    break;
                case JunkItem.USELESS_LOG:
                    LogsInfo logsInfo = (LogsInfo) junkItem;
                    selectedSize += logsInfo.getSize();
                    break;

            }
            selected = true;
        }

        // With nothing checked the button does nothing and the screen stays open.
        if (selected) {
            Intent intent = new Intent(QuickBoosterOneEActivity.this, CompleteActivity.class);
            intent.putExtra(CompleteActivity.extraType, CompleteActivity.typeText);
            intent.putExtra(CompleteActivity.extraResultValue, FileUtils.formatFileSize(this, selectedSize));

            startActivity(intent);

            // The lambda captures the local junkItems list rather than reading the adapter's
            // groups.
            runInBackground(() -> deleteSelectedFiles(junkItems));

            finish();
        }
    }

    /**
     * Deletes on disk by item type: cache and rule entries by one directory each, log and empty
     * directory entries by every path they list, each of those paths followed by
     * FileUtils.scanFile. Items of other types are skipped.
     */
    private void deleteSelectedFiles(List<JunkItem> junkItems) {
        for (JunkItem junkItem : junkItems) {
            File deleteFile;
            switch (junkItem.getType()) {

                case JunkItem.SYSTEM_CACHE:
                    AppCacheInfo appCacheInfo = (AppCacheInfo) junkItem;
                    deleteFile = new File(appCacheInfo.getPath());
                    FileUtils.deleteRecursively(deleteFile);
                    break;
                case JunkItem.APP_JUNK:
                    Rule rule = (Rule) junkItem;
                    deleteFile = new File(rule.getAbsoluteDir());
                    FileUtils.deleteRecursively(deleteFile);
                    break;
                case JunkItem.USELESS_LOG:
                    LogsInfo logsInfo = (LogsInfo) junkItem;
                    List<String> logFileList = logsInfo.getLogFileList();
                    for (String path : logFileList) {
                        deleteFile = new File(path);
                        FileUtils.deleteRecursively(deleteFile);
                        FileUtils.scanFile(this, deleteFile);
                    }
                    break;
                case JunkItem.EMPTY_DIRECTORY:
                    OtherJunk otherJunk = (OtherJunk) junkItem;
                    List<String> otherJunkList = otherJunk.getLocation();
                    for (String path : otherJunkList) {
                        deleteFile = new File(path);
                        FileUtils.deleteRecursively(deleteFile);
                        FileUtils.scanFile(this, deleteFile);
                    }
                    break;
            }
        }
    }

    @Override
    protected void init() {
        super.init();

        rxPermissions = new RxPermissions(this);
        // The permission result arrives in onPermissionResult; only a grant builds the list and
        // starts the scan.
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            onPermissionResult(permission);
        });
    }

    private void onPermissionResult(Boolean permission) throws Exception {
        if (permission) {
            setupList();
        } else {
            Toast.makeText(this, getString(2131820839), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupList() {
        cacheItems = new ArrayList<>();
        ruleItems = new ArrayList<>();
        genres = new ArrayList<>();
        otherItems = new ArrayList<>();
        logItems = new ArrayList<>();
        // The adapter starts from the empty genres list; the scan observer appends groups later.
        adapter = new JunkExpandableAdapter(genres);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, groups added during the scan appear without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        startScan();
    }

    private void updateTotalSize() {
        textViewTotalSize.setText(FileUtils.formatFileSize(this, totalSize));
    }

    protected void startScan() {
        // loadJunkData runs on an I/O thread, and each step number it emits is handled on the main
        // thread, where views may be touched.
        Observable.<Integer>create(e -> loadJunkData(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Integer step) {
                        List<JunkGenre> groups = new ArrayList<>();
                        // Steps 0 to 3 each add one group, in this order: caches, logs, empty
                        // directories, rules. Step 4 adds no group and only refreshes the total.
                        switch (step) {
                            case 0:
                                groups.add(new JunkGenre(getString(2131820847), cacheItems));
                                adapter.addGroups(groups);
                                break;
                            case 1:
                                groups.add(new JunkGenre(getString(2131820849), logItems));
                                adapter.addGroups(groups);
                                break;
                            case 2:
                                groups.add(new JunkGenre(getString(2131820843), otherItems));
                                adapter.addGroups(groups);
                                break;
                            case 3:
                                groups.add(new JunkGenre(getString(2131820840), ruleItems));
                                adapter.addGroups(groups);
                                break;
                        }
                        // Runs for every step, so the total text follows the sizes as the scan
                        // thread adds them.
                        updateTotalSize();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A scan failure is only printed; groups already added stay, and
                        // onComplete does not run, so no group is expanded.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Expands the first group, the app caches, once every step has been
                        // handled.
                        adapter.toggleGroup(0);
                    }
                });
    }

    /**
     * Runs on the I/O scheduler and fills each list completely before emitting its step, so the
     * group built for that step sees the whole list. The size counters start from zero on each
     * run.
     */
    private void loadJunkData(ObservableEmitter<Integer> emitter) throws Exception {
        cacheItems.clear();
        genres.clear();
        cacheSize = 0L;
        ruleSize = 0L;
        totalSize = 0L;
        logsSize = 0L;

        // findAppCacheDirs
        cacheItems.addAll(JunkScanner.findAppCacheDirs(this));
        for (int i = 0; i < cacheItems.size(); i++) {
            JunkItem junkItem = cacheItems.get(i);
            cacheSize += ((AppCacheInfo) junkItem).getSize();
        }
        totalSize += cacheSize;
        emitter.onNext(0);

        // collectLogFiles
        junkLogsInfo = JunkScanner.collectLogFiles(this);
        // Logs form a single LogsInfo item in their group.
        logItems.add(junkLogsInfo);
        logsSize = junkLogsInfo.getSize();
        totalSize += logsSize;
        emitter.onNext(1);

        // findEmptyDirs
        List<String> emptyDirs = JunkScanner.findEmptyDirs(this);
        // All empty directories form a single OtherJunk item, and their size is not counted in
        // totalSize.
        otherItems.add(new OtherJunk(emptyDirs));
        emitter.onNext(2);

        // getInstalledRules

        ruleItems.addAll(JunkScanner.getInstalledRules());

        for (int i = 0; i < ruleItems.size(); i++) {
            JunkItem rule = ruleItems.get(i);
            ruleSize += ((Rule) rule).getSize();
        }
        // Step 3 is emitted before ruleSize is added to totalSize; step 4 comes after, so its
        // refresh includes the rules, e.g. 40 MB of cache, 5 MB of logs and 10 MB of rules give 55
        // MB.
        emitter.onNext(3);
        totalSize += ruleSize;
        emitter.onNext(4);
        emitter.onComplete();
    }
}
