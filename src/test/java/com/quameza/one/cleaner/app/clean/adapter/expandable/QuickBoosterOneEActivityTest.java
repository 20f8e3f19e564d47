/*
 * Tests the quick junk scan and clean against Robolectric's external storage. The files written
 * cover four kinds of junk: an installed app's cache under Android/data, a log file, an empty
 * folder and a folder matched by a package rule. Copies that belong to packages not installed must
 * be left out. setUp routes RxJava's io scheduler to trampoline, so scanning and cleaning run on
 * the calling thread and finish before the looper is idled. tearDown resets the plugins for later
 * tests. The second test drives the expandable adapter and the plain rule adapter directly.
 */
package com.quameza.one.cleaner.app.clean.adapter.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.one.cleaner.app.InstalledApps;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.junk.AppCacheInfo;
import com.quameza.base.utils.junk.JunkGenre;
import com.quameza.base.utils.junk.JunkItem;
import com.quameza.base.utils.junk.LogsInfo;
import com.quameza.base.utils.junk.OtherJunk;
import com.quameza.base.utils.junk.Rule;
import com.quameza.one.cleaner.app.clean.adapter.AppJunkAdapter;
import com.quameza.one.cleaner.app.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickBoosterOneEActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Trampoline runs each scheduled task right away on the current thread, which makes the
        // scan's results deterministic for the assertions below.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void scanListsEachJunkInItsGroupAndCleanDeletesOnlyTheChecked() throws IOException {
        InstalledApps.install("com.example.game", null, false);
        InstalledApps.install("com.tencent.mm", null, false);
        // 1000 bytes of cache for an installed package; the returned parent is the cache folder
        // itself.
        File cache = write("Android/data/com.example.game/cache/a.tmp", 1000).getParentFile();
        // 500 bytes of cache for a package that is not installed, which must be neither listed nor
        // deleted.
        File strayCache = write("Android/data/com.example.gone/cache/b.tmp", 500);
        File log = write("Download/run.log", 300);
        File empty = new File(root, "Empty");
        empty.mkdirs();
        // 2000 bytes in a folder matched by the second installed package's rule; the folder itself
        // is kept for the deletion check.
        File ruleDir = write("tencent/MicroMsg/xlog/1.xlog", 2000).getParentFile();
        // A 400-byte file in a rule-style folder whose app is not installed, which must be neither
        // listed nor deleted.
        File uninstalledRule = write("WhatsApp/.Shared/s.tmp", 400);

        QuickBoosterOneEActivity activity = Robolectric.buildActivity(QuickBoosterOneEActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        JunkExpandableAdapter adapter = (JunkExpandableAdapter) recyclerView.getAdapter();
        // Groups come in the order cache, logs, empty folders, rules, each holding one item.
        assertEquals(4, adapter.getGroups().size());
        AppCacheInfo cacheItem = (AppCacheInfo) item(adapter, 0);
        assertEquals("com.example.game", cacheItem.getPackageName());
        assertEquals(1000, cacheItem.getSize());
        assertEquals(Collections.singletonList(log.getPath()), ((LogsInfo) item(adapter, 1)).getLogFileList());
        assertEquals(Collections.singletonList(empty.getPath()), ((OtherJunk) item(adapter, 2)).getLocation());
        Rule rule = (Rule) item(adapter, 3);
        assertEquals("com.tencent.mm", rule.getPkg());
        assertEquals(2000, rule.getSize());
        TextView total = activity.findViewById(R.id.textViewTotalSize);
        // The total counts only listed junk: 1000 + 300 + 0 for the empty folder + 2000 = 3300
        // bytes. The 500 and 400 bytes of the uninstalled apps are not included.
        assertEquals(FileUtils.formatFileSize(app, 3300), total.getText().toString());

        // The cache group opens by itself; unchecking it there also unticks its one child row.
        assertEquals(5, adapter.getItemCount());
        GroupViewHolder cacheHeader = (GroupViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        cacheHeader.getCheckBox().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox childBox = recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_box);
        assertFalse(childBox.isChecked());

        activity.findViewById(R.id.bottom_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quameza.one.cleaner.app.boost.CompleteActivity", next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        // With the cache unchecked, the cleaned figure is 300 + 2000 = 2300 bytes, sent as a
        // formatted string for result type 2.
        assertEquals(FileUtils.formatFileSize(app, 2300), next.getStringExtra("result_value"));
        assertTrue(activity.isFinishing());
        // The unchecked cache survives, the checked log, empty folder and whole rule folder are
        // gone, and the two unlisted files are untouched.
        assertTrue(cache.exists());
        assertFalse(log.exists());
        assertFalse(empty.exists());
        assertFalse(ruleDir.exists());
        assertTrue(strayCache.exists());
        assertTrue(uninstalledRule.exists());
    }

    @Test
    public void reboundRowsShowAndChangeOnlyTheirNewItem() {
        InstalledApps.install("com.tencent.mm", "WeChat", false);
        JunkGenre shown = new JunkGenre("shown", new ArrayList<>());
        JunkGenre next = new JunkGenre("next", new ArrayList<>());
        // The second group starts unchecked, so binding it after a checked group shows whether
        // state carries over through the reused holder.
        next.setChecked(false);
        Rule wechat = new Rule(1, "/tencent/MicroMsg/xlog", false, false, false, false, "com.tencent.mm",
                false, false, "", true, Rule.MODE_LOG);
        Rule noPackage = new Rule(2, "/Temp", false, false, false, false, null, false, false, "", true, Rule.MODE_TEMP);
        noPackage.setChecked(false);
        JunkGenre rules = new JunkGenre("rules", new ArrayList<>(Arrays.asList(wechat, noPackage)));
        JunkExpandableAdapter adapter = new JunkExpandableAdapter(new ArrayList<>(Arrays.asList(shown, next, rules)));
        // Expands the rules group so that, with groups 0 and 1 collapsed, its header sits at
        // position 2 and its two rules at 3 and 4.
        adapter.toggleGroup(2);
        // Header and child holders are created once each and rebound to several positions, so
        // stale state from an earlier bind would show.
        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(new FrameLayout(app), ExpandableListPosition.GROUP);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), JunkItem.APP_JUNK);

        adapter.onBindViewHolder(header, 0);
        adapter.onBindViewHolder(header, 1);
        adapter.onBindViewHolder(row, 3);
        adapter.onBindViewHolder(row, 4);

        assertTrue(shown.isChecked());
        assertFalse(next.isChecked());
        // The rule with no package is titled from its temp mode, not from the rule bound before
        // it.
        assertEquals("temp files", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        // Ticking the rebound row changes only the rule now bound to it; the rule bound earlier
        // stays checked.
        row.itemView.findViewById(R.id.check_box).performClick();
        assertTrue(noPackage.isChecked());
        assertTrue(wechat.isChecked());

        // The plain rule list binds a rule of an app that is gone with the rule's own title.
        Rule gone = new Rule(3, "/Old/log", false, false, false, false, "com.example.gone", false, false, "Old chat",
                true, Rule.MODE_LOG);
        // The plain rule list gets a rule whose package is not installed, so the row falls back to
        // the rule's own title.
        AppJunkAdapter junk = new AppJunkAdapter(app, R.layout.item_junk_child, new ArrayList<>(Collections.singletonList(gone)));
        BaseViewHolder junkRow = junk.onCreateViewHolder(new FrameLayout(app), junk.getItemViewType(0));
        junk.onBindViewHolder(junkRow, 0);
        assertEquals("Old chat", ((TextView) junkRow.itemView.findViewById(R.id.tv_app_name)).getText().toString());
    }

    /**
     * Fails unless the group holds exactly one item, then returns that item as a JunkItem.
     */
    private static JunkItem item(JunkExpandableAdapter adapter, int group) {
        List<?> items = adapter.getGroups().get(group).getItems();
        assertEquals(1, items.size());
        return (JunkItem) items.get(0);
    }

    /**
     * Writes a zero-filled file of the given byte size under external storage, creating parent
     * folders first, and returns it so callers can use the file or its folder.
     */
    private File write(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
