/*
 * Lists every installed app, sorted by name, with a toggle on each row. Rows whose package is
 * already in the game package table start switched on. On an IO thread, loading first reads the
 * table into selectedApps, then builds and marks the app list. The main thread then refills the
 * inherited beans list with it. Toggling a row updates its status label at once and inserts or
 * deletes the matching table row in the background.
 */
package com.quameza.one.cleaner.app.hot_tools.game;

import android.view.View;
import android.widget.TextView;

import com.quameza.base.db.game_boost.GamePackage;
import com.quameza.base.db.game_boost.GamePackageDao;
import com.quameza.base.db.game_boost.GamePackageDatabaseProvider;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.common.CommonListBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class GBoosterOneLActivity extends CommonListBaseActivity<AppInfo, GamePackageDao> {

    /**
     * queryBoostDatabase writes this, and loadAppsWithStatus reads it later in the same chain, so
     * it is set before the marking loop runs.
     */
    List<GamePackage> selectedApps;

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
        super.init();

        setBottomButtonVisible(false);
    }

    @Override
    protected void loadData() {
        loadInstalledApps();
    }

    @Override
    protected boolean useCachedData() {
        return false;
    }

    private void loadInstalledApps() {
        // The first step only loads selectedApps and emits a placeholder. map also runs on the IO
        // thread, because observeOn comes after it.
        disposable = Observable.create(emitter -> queryBoostDatabase(emitter))
                .subscribeOn(Schedulers.io())
                .map(result -> loadAppsWithStatus(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> onAppsLoaded(result));
    }

    @Override
    protected void convertItem(BaseViewHolder holder, AppInfo item) {
        boolean checked = item.isChecked();

        // addOnClickListener registers the toggle as a child view click, separate from the row
        // click.
        holder.setText(2131296914, item.getAppName())
                .setGone(R.id.icon_advise, false)
                .setChecked(R.id.toggle_button, checked)
                .addOnClickListener(R.id.toggle_button)
                .setText(R.id.text_view_status, R.string.on)
                .setImageDrawable(R.id.image_view_icon, item.getIcon())
                .setGone(R.id.text_view_status, checked);
    }

    @Override
    protected void onItemChecked(BaseQuickAdapter adapter, View view, int position, boolean checked) {
        super.onItemChecked(adapter, view, position, checked);

        // Treats the toggle's parent as the row layout that holds the status label. The null check
        // covers a layout without that label.
        View parent = (View) view.getParent();
        TextView textViewStatus = parent.findViewById(R.id.text_view_status);
        if (textViewStatus != null) {
            if (checked) {
                textViewStatus.setVisibility(View.VISIBLE);
            } else {
                textViewStatus.setVisibility(View.GONE);
            }
        }

        // position indexes beans, the list the adapter shows, so the item matches the tapped row.
        AppInfo item = beans.get(position);
        if (checked) {
            // Database writes go to runInBackground instead of running on the main thread.
            runInBackground(() -> addBoostApp(item));
        } else {
            runInBackground(() -> removeBoostApp(item));
        }
    }

    private List<AppInfo> loadAppsWithStatus(Object result) throws Exception {
        // Built apart from beans, which the adapter holds and only the main thread changes.
        List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);

        // Both names are upper-cased before comparing, so letter case is ignored: for example,
        // "apple" and "Banana" compare as APPLE and BANANA.
        Collections.sort(apps, (a, b) -> a.getAppName()
                .toUpperCase()
                .compareTo(b.getAppName()
                        .toUpperCase()));

        // For each saved package, the first app with an equal package name is checked. A saved
        // package with no installed app marks nothing. The cost is the saved count times the app
        // count.
        for (GamePackage game : selectedApps) {
            for (AppInfo info : apps) {
                if (game.getPackageName().equals(info.getPackageName())) {
                    info.setChecked(true);
                    break;
                }
            }
        }

        return apps;
    }

    private void onAppsLoaded(List<AppInfo> apps) throws Exception {
        // Refilling beans in place keeps the adapter's list reference.
        beans.clear();
        beans.addAll(apps);
        adapter.setEmptyView(inflateHeaderView());
        adapter.notifyDataSetChanged();
    }

    private void addBoostApp(AppInfo item) {
        try {
            // Exceptions are printed and not passed on.
            database.getDao().insert(new GamePackage(item.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeBoostApp(AppInfo item) {
        try {
            GamePackage gpk = database.getDao().findByPackageName(item.getPackageName());
            database.getDao().delete(gpk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryBoostDatabase(ObservableEmitter emitter) throws Exception {
        // Also fills the inherited database field, which addBoostApp and removeBoostApp use later.
        database = GamePackageDatabaseProvider.getInstance().getDatabase(getApplicationContext());
        selectedApps = database.getDao().getAll();

        // The emitted 0 carries no data; it only triggers the map step once.
        emitter.onNext(0);
        emitter.onComplete();
    }
}
