/*
 * Robolectric tests that start the app-manager activity against fake installed packages, storage
 * stats and APK files, then read the rows each tab's RecyclerView adapter holds. setUp makes
 * RxJava io() work run synchronously on the calling thread and registers MediaProvider under
 * MediaStore's authority so content queries there resolve. tearDown undoes the scheduler hook.
 * Each test seeds packages or files first, builds the activity, idles the main looper so posted
 * work runs, and then finds the tab's fragment by class to turn its adapter items into strings.
 */
package com.quameza.one.cleaner.app.storages.packages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.one.cleaner.app.InstalledApps;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quameza.base.utils.packages.ApkInfo;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.storages.packages.fragment.ApkFilesFragment;
import com.quameza.one.cleaner.app.storages.packages.fragment.InstalledFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BoosterOneMgrAppsrActivityTest {
    /**
     * The Robolectric application; its package manager shadow below registers archive info for the
     * APK files that apk() creates.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packageManager = shadowOf(context.getPackageManager());

    @Before
    public void setUp() {
        // With the trampoline scheduler, work subscribed on io() runs right away on the
        // subscribing thread, so data loads finish before the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // RxJavaPlugins hooks are static, so without this reset the trampoline scheduler would
        // stay in place for later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    /**
     * The label goes into nonLocalizedLabel, so loading the label returns it directly without a
     * string resource.
     */
    private PackageInfo packageInfo(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** A launchable app whose code, data and cache take bytes; the data bytes include the cache. */
    private void install(String packageName, String label, long code, long data, long cache) {
        InstalledApps.install(packageName, label, false);
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        stats.cacheBytes = cache;
        // Stats are stored for the default storage volume and the current user, keyed by package
        // name.
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /**
     * Creates an empty file in the Download folder of external storage and maps its path to
     * archive info whose label is the file name, so the label for notes.apk is "notes.apk".
     */
    private File apk(String name, String packageName) throws IOException {
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        packageManager.setPackageArchiveInfo(file.getPath(), packageInfo(packageName, name));
        return file;
    }

    /**
     * Returns the list from the first fragment that is an instance of page. If no such fragment
     * exists, it throws an AssertionError naming the page, so the test fails with that message
     * rather than a NullPointerException.
     */
    private static RecyclerView list(BoosterOneMgrAppsrActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // AppInfo items give their app name. Every other item is cast to ApkInfo and shown as
        // "type:fileName", so any other item class would throw ClassCastException.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(item instanceof AppInfo ? ((AppInfo) item).getAppName()
                    : ((ApkInfo) item).getType() + ":" + ((ApkInfo) item).getFileName());
        }
        return names;
    }

    @Test
    public void installedTabSortsByNameAndBySize() {
        install("com.example.banana", "banana", 300, 0, 0);
        install("com.example.apple", "Apple", 100, 0, 0);
        install("com.example.cherry", "cherry", 40, 220, 200);
        // Grants the usage-stats app op to this app's uid and package, so checks of that op report
        // it as allowed. Only this test sets it.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);

        BoosterOneMgrAppsrActivity activity = Robolectric.buildActivity(BoosterOneMgrAppsrActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView installed = list(activity, InstalledFragment.class);
        assertEquals(List.of("Apple", "banana", "cherry"), names(installed));

        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls, findViewById below would return null.
        installed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        installed.layout(0, 0, 1080, 1920);
        installed.findViewById(R.id.tv_size).performClick();
        // Sizes taken as code plus data give banana 300, cherry 40 + 220 = 260 and Apple 100,
        // which is the expected descending order. Adding cache on top would make cherry 460 and
        // put it first.
        assertEquals(List.of("banana", "cherry", "Apple"), names(installed));
    }

    @Test
    public void apkTabSplitsInstalledAndNotInstalled() throws IOException {
        install("com.example.notes", "Notes", 10, 0, 0);
        apk("chess.apk", "com.example.chess");
        apk("notes.apk", "com.example.notes");

        BoosterOneMgrAppsrActivity activity = Robolectric.buildActivity(BoosterOneMgrAppsrActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Entries of types 1 and 2 have no file name, and each comes before one group of type-0
        // file entries. notes.apk, whose package com.example.notes was installed above, is in the
        // first group and chess.apk is in the second.
        assertEquals(List.of("1:null", "0:notes.apk", "2:null", "0:chess.apk"),
                names(list(activity, ApkFilesFragment.class)));
    }
}
