/*
 * Lists installed apps with a name, an icon, a checkbox and an optional size, sorted by name or by
 * size, and uninstalls the checked ones. initViews creates the apps list and the adapter and adds
 * a header with the count and the sort toggles. It then starts a background load, whose result is
 * copied into apps on the main thread and sorted by the size-default argument. On Android O and
 * later, showing sizes needs usage access; without it, the size sort opens a dialog that leads to
 * the system settings, and onActivityResult fetches sizes once access is granted. onActivityResult
 * also drops uninstalled apps when request code 351 comes back.
 */
package com.quameza.one.cleaner.app.storages.packages.fragment;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quameza.base.BaseFragment;
import com.quameza.base.util.DialogUtils;
import com.quameza.base.util.NotificationListenerChecker;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.storages.packages.BoosterOneMgrAppsrActivity;
import com.quameza.one.cleaner.app.storages.packages.adapter.PackageListAdapter;
import com.quameza.one.cleaner.app.usage.UsageAccessHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * These three views are in the list's header view, set by createHeaderView, not in the
     * fragment layout.
     */
    TextView sortByNameButton;
    TextView sortBySizeButton;
    TextView appCountText;

    /**
     * This is the adapter's data list, so sorting and removing here change what the list shows
     * after a refresh.
     */
    List<AppInfo> apps;
    PackageListAdapter adapter;

    private View createHeaderView() {
        // Inflated with no parent; initViews adds it as the adapter's header above the app rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_installed, null);
        appCountText=headerView.findViewById(R.id.tv_tip);
        sortByNameButton = headerView.findViewById(R.id.tv_name);
        sortByNameButton.setOnClickListener(v -> onSortByNameClick(v));
        sortBySizeButton = headerView.findViewById(R.id.tv_size);
        sortBySizeButton.setOnClickListener(v -> onSortBySizeClick(v));
        return headerView;
    }

    private void loadApps() {
        // The apps found in the background reach the list on the main thread, where the adapter
        // reads it.
        disposable = Observable.create(emitter -> {
                    // Runs on an io thread, emits one list and then completes.
                    loadAppsInBackground(emitter);
                }).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onAppsLoaded(result);
                });
    }

    private void onAppsLoaded(Object result) throws Exception {
        // The contents are replaced in place because the adapter holds this same list object;
        // assigning a new list would leave the adapter showing the old one.
        apps.clear();
        apps.addAll((List<AppInfo>) result);
        // The size-default argument picks the first sort; both sorts also refresh the adapter and
        // the toggle backgrounds.
        if (getArguments().getBoolean(BoosterOneMgrAppsrActivity.EXTRA_SIZE_DEFAULT, false)) {
            sortBySize();
        } else {
            sortByName();
        }
        updateCountText();
    }

    private void updateCountText() {
        // The app count fills the string's argument, for example 42 after 42 apps are loaded.
        appCountText.setText(getString(R.string.applications_installed, apps.size()));
    }

    private void loadAppsInBackground(ObservableEmitter emitter) throws Exception {
        // Called off the main thread, with false passed to getInstalledApps.
        List<AppInfo> installed = PackageUtils.getInstalledApps(getContext(), false);
        // Before O, sizes are always shown; from O on, only when usage access is granted. The flag
        // is set before the list is emitted, so the first bind after loading uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            adapter.setShowSize(NotificationListenerChecker.hasUsageAccess(getContext()));
        } else {
            adapter.setShowSize(true);
        }
        emitter.onNext(installed);
        emitter.onComplete();
    }

    private void onSortByNameClick(View v) {
        sortByName();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void fetchAppSizes() {
        // Fills each app's storage stats in place, one PackageUtils call per app, on the calling
        // thread.
        for (AppInfo item : apps) {
            PackageUtils.fillStorageStats(getContext(), item);
        }
    }

    private void onSortBySizeClick(View v) {
        // From O on, the size sort needs usage access and asks for it when access is missing;
        // before O the size is shown and sorted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NotificationListenerChecker.hasUsageAccess(getContext())) {
                sortBySize();
            } else {
                showUsageAccessDialog();
            }
        } else {
            adapter.setShowSize(true);
            sortBySize();
        }
    }

    public static InstalledFragment newInstance(boolean sizeDefault) {
        InstalledFragment fragment = new InstalledFragment();
        Bundle args = new Bundle();
        // The flag goes into the fragment's arguments, and onAppsLoaded reads it back.
        args.putBoolean(BoosterOneMgrAppsrActivity.EXTRA_SIZE_DEFAULT, sizeDefault);
        fragment.setArguments(args);
        return fragment;
    }

    private void onItemChildChecked(BaseQuickAdapter adapter, View view, int position) {
        boolean checked = ((CheckBox) view).isChecked();
        // position is used as an index into apps; copying the box's state into the model lets
        // later binds and uninstall see it.
        AppInfo appInfo = apps.get(position);
        appInfo.setChecked(checked);
    }

    private void showUsageAccessDialog() {
        DialogUtils.showConfirmDialog(getContext(), getString(R.string.enable_usage_access_guide), null,
                (dialogInterface, which) -> onUsageAccessConfirmed(dialogInterface, which));
    }

    private void onUsageAccessConfirmed(DialogInterface dialogInterface, int which) {
        // Request code 2222 ties the return from settings to its branch in onActivityResult; the
        // guide is shown after the settings screen is launched.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivityForResult(intent, 2222);
        UsageAccessHelper.showGuide(getContext());
    }

    private void sortByName() {
        // Names are compared upper-cased, so "apple" sorts before "Banana", which a plain
        // compareTo would put first.
        Collections.sort(apps, (app1, app2) -> app1.getAppName().toUpperCase().compareTo(app2.getAppName().toUpperCase()));
        adapter.notifyDataSetChanged();
        updateSortButtons(true);
    }

    private void sortBySize() {
        // An empty list is left untouched, toggles included.
        if (apps.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only the first app's size is tested; a zero there means sizes are fetched for
                // all apps before sorting.
                if (apps.get(0).getAppSize() == 0) {
                    fetchAppSizes();
                }
            }

            adapter.setShowSize(true);
            // Sorts by size, largest first: 300, 50 and 120 become 300, 120, 50.
            Collections.sort(apps, (app1, app2) -> Long.compare(app2.getAppSize(), app1.getAppSize()));
            adapter.notifyDataSetChanged();
            updateSortButtons(false);
        }
    }

    private void updateSortButtons(boolean sortByName) {
        // true makes the name toggle active and the size toggle normal; false does the reverse.
        if (sortByName) {
            sortByNameButton.setBackgroundResource(R.drawable.ut_bg_toggle_left_active);
            sortBySizeButton.setBackgroundResource(R.drawable.ut_bg_toggle_right_noraml);
        } else {
            sortByNameButton.setBackgroundResource(R.drawable.ut_bg_toggle_left_normal);
            sortBySizeButton.setBackgroundResource(R.drawable.ut_bg_toggle_right_active);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apk_pkg_mgr;
    }

    @Override
    protected void initViews(View view) {
        // The list and the adapter must exist before loading starts, as the load uses both.
        apps = new ArrayList<>();
        adapter = new PackageListAdapter(R.layout.listitem_apk_item, apps);
        // Rows slide in from the bottom, only the first time each appears, and no rows are
        // excluded from the animation.
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        // Only child clicks are handled, and the adapter registers the checkbox as a child view.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> onItemChildChecked(adapter, view1, position));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The header is added before loading starts, so appCountText and the sort buttons exist
        // when onAppsLoaded uses them.
        adapter.addHeaderView(createHeaderView());
        loadApps();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2222 is the code used when opening the usage access settings.
        if (requestCode == 2222) {
            boolean granted = NotificationListenerChecker.hasUsageAccess(getContext());
            if (granted) {
                // With access granted, sizes are fetched and the list is shown sorted by size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fetchAppSizes();
                    adapter.setShowSize(true);
                    sortBySize();
                    adapter.setShowSize(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.failed_to_enable_usage_access), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 351) {
            // For code 351, each selected app that is no longer installed is removed, and the list
            // and count are refreshed; apps still installed stay.
            for (AppInfo appInfo : selectedApps) {
                if (!PackageUtils.isInstalled(getContext(), appInfo.getPackageName())) {
                    apps.remove(appInfo);
                    adapter.notifyDataSetChanged();
                    updateCountText();

                }
            }

        }
    }

    @OnClick(R.id.btn_uninstall)
    public void uninstall() {
        // Each checked app is recorded in selectedApps and passed to uninstallFromFragment along
        // with this fragment, one call per app.
        selectedApps.clear();
        for (AppInfo app : apps) {
            if (app.isChecked()) {
                selectedApps.add(app);
                PackageUtils.uninstallFromFragment(this, app.getPackageName());
            }
        }
    }
    /**
     * Holds the apps from the last uninstall press so onActivityResult can check them.
     */
    private List<AppInfo> selectedApps = new ArrayList<>();
}
