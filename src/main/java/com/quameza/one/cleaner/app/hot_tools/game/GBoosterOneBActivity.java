/*
 * Shows the saved game packages in a three-column grid, ending with an add-game tile, and plays a
 * boost animation with a status line. Each resume starts a scan on an IO thread. The scan reads
 * the game package table, deletes rows for apps that are no longer installed, and emits a fresh
 * list, which the main thread copies into the adapter's backing list. Tapping the last tile opens
 * the app picker screen. Tapping the boost image records the stay time and replays the animation.
 */
package com.quameza.one.cleaner.app.hot_tools.game;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.quameza.base.analytics.Analytics;
import com.quameza.base.analytics.AnalyticsConstants;
import com.quameza.base.db.game_boost.GamePackage;
import com.quameza.base.db.game_boost.GamePackageDao;
import com.quameza.base.db.game_boost.GamePackageDatabaseProvider;
import com.quameza.base.utils.packages.PackageUtils;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GBoosterOneBActivity extends ToolbarBaseActivity<GamePackageDao> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.image_view_boost)
    ImageView imageViewBoost;

    @BindView(R.id.lottie_animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.text_view_boost_status)
    TextView textViewBoostStatus;

    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place rather than
     * replaced. After each scan its last entry is the add-game tile.
     */
    List<BoostAppItem> boostItems;
    GameBoostAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_boost_b;
    }

    @Override
    protected void init() {
        super.init();

        boostItems = new ArrayList<>();
        adapter = new GameBoostAdapter(this, R.layout.item_boost_apps, boostItems);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Item clicks go to onItemClick, which acts only on the last position.
        adapter.setOnItemClickListener((adapter, view, position) -> GBoosterOneBActivity.this.onItemClick(adapter, view, position));
        recyclerView.setAdapter(adapter);

        lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        // A repeat count of 1 makes each playAnimation call run twice: one run plus one repeat.
        lottieAnimationView.setRepeatCount(1);

        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                imageViewBoost.setVisibility(View.GONE);
                textViewBoostStatus.setText(getString(R.string.boosting));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // These views are null-checked because unbind clears the fields, and the end
                // callback can arrive later.
                if (imageViewBoost != null)
                    imageViewBoost.setVisibility(View.VISIBLE);

                if (textViewBoostStatus != null) {
                    // Math.random() is in [0, 1), so the value is 20 to 29. For example, 0.47
                    // gives (int) 24.7 = 24, which is shown with a percent sign appended.
                    int randomPercent = (int) (Math.random() * 10 + 20);

                    String content = getString(R.string.some_memory_boosted, randomPercent);
                    textViewBoostStatus.setText(content + "%");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        lottieAnimationView.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning on each resume picks up games added or removed on the picker screen that
        // onItemClick starts.
        loadBoostApps();
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // the last item is the "add game" entry
        if (position == boostItems.size() - 1) {
            Analytics.trackPageVisit(Analytics.ADD_GAME_BOOSTER);
            startActivity(new Intent(this, GBoosterOneLActivity.class));
        }
    }

    @OnClick(R.id.image_view_boost)
    public void clickBoost() {
        // Records the time spent on this page under the game booster boost-page label, then
        // replays the animation.
        AnalyticsConstants.recordTimedEvent(
                AnalyticsConstants.GAME_BOOSTER, AnalyticsConstants.BOOST_PAGE,
                AnalyticsConstants.STAY_TIME_LABEL, getElapsedTime());
        Analytics.trackPageVisit(Analytics.ADD_GAME_BOOSTER);
        lottieAnimationView.playAnimation();
    }

    /**
     * The subscription is kept in an inherited disposable field, and each call overwrites the
     * previous reference.
     */
    private void loadBoostApps() {
        // The scan emits the new tiles; refreshAdapter puts them in boostItems on the main thread.
        disposable = Observable.<List<BoostAppItem>>create(emitter -> scanInstalledGames(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( result -> refreshAdapter(result));
    }

    private void scanInstalledGames(ObservableEmitter<List<BoostAppItem>> emitter) throws Exception {
        // A new list on each scan, as the adapter's boostItems is changed only on the main thread.
        List<BoostAppItem> items = new ArrayList<>();

        // Runs on an IO thread and also stores the database in the inherited database field.
        database = GamePackageDatabaseProvider.getInstance().getDatabase(getApplicationContext());
        GamePackageDao dao = database.getDao();
        List<GamePackage> list = dao.getAll();
        for (int i = 0; i < list.size(); i++) {
            GamePackage gamePackage = list.get(i);
            boolean installed = PackageUtils.isInstalled(this, gamePackage.getPackageName());
            if (installed) {
                BoostAppItem item = new BoostAppItem(gamePackage.getPackageName());
                items.add(item);
            } else {
                // Rows for uninstalled apps are deleted during the scan, so the table shrinks to
                // what the grid can show.
                database.getDao().delete(gamePackage);
            }
        }

        // The add-game tile has an empty package name and checked set. The adapter draws it as the
        // add icon, and onItemClick matches it as the last position.
        BoostAppItem item = new BoostAppItem();
        item.setChecked(true);
        items.add(item);

        emitter.onNext(items);
        emitter.onComplete();
    }

    private void refreshAdapter(List<BoostAppItem> result) throws Exception {
        // Refilling the same list keeps the adapter's reference valid, and notifyDataSetChanged
        // then rebinds every tile.
        boostItems.clear();
        boostItems.addAll(result);
        adapter.notifyDataSetChanged();
    }


}
