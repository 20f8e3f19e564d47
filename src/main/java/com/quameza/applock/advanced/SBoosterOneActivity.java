/*
 * Lists intruder photos saved as files in the app's external "intruder" directory and lets the
 * user delete all of them or open their settings. initViews collects the file paths once and hands
 * them to SelfieAdapter, with a list header and an ad container added as headers. The options menu
 * opens SBoosterOneSActivity or shows a confirm dialog. That dialog's delete button removes every
 * file and empties the shown list. The bound view and strings are filled by
 * SBoosterOneActivity_ViewBinding.
 */
package com.quameza.applock.advanced;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.quameza.applock.R;
import com.quameza.applock.base.AppLockBaseActivity;
import com.quameza.base.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SBoosterOneActivity extends AppLockBaseActivity {

    /**
     * Filled by the binding class from R.id.recycler.
     */
    @BindView(1918)
    RecyclerView recyclerView;

    /**
     * The four confirm-dialog strings are loaded by the binding from the selfie_delete_confirm_*
     * resources.
     */
    @BindString(2341) String stringDeleteConfirmTitle;
    @BindString(2339) String stringDeleteConfirmContent;
    @BindString(2338) String stringDeleteConfirmCancel;
    @BindString(2340) String stringDeleteConfirmDelete;


    /**
     * Paths given to the adapter; deleteIntruderPhotos clears this list and then notifies the
     * adapter.
     */
    List<String> intruderPaths;
    SelfieAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfie;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initAdContainer() {
        // adContainer is assigned before the base method runs.
        adContainer = (CardView) createAdView();
        super.initAdContainer();
    }

    protected View createAdView() {
        return LayoutInflater.from(this).inflate(R.layout.ad_selfie, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        intruderPaths = new ArrayList<>();
        File dir = getExternalFilesDir("intruder");
        // Files are added in whatever order listFiles returns, which File does not define.
        for (File file : dir.listFiles()) {
            intruderPaths.add(file.getAbsolutePath());
        }

        adapter = new SelfieAdapter(this, R.layout.item_selfie_list, intruderPaths);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(3);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list header is added before the adapter is attached, and the ad container is added
        // as a further header afterwards.
        adapter.addHeaderView(createHeaderView());
        recyclerView.setAdapter(adapter);

        adapter.addHeaderView(adContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selfie_settings, menu);
        // The delete item shows only when photos existed at the moment the menu was built.
        menu.findItem(R.id.action_selfie_delete).setVisible(!intruderPaths.isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_selfie_settings) {
            navigateTo(SBoosterOneSActivity.class);
        } else if (id == R.id.action_selfie_delete) {
            DialogUtils.showFullDialog(
                    this,
                    stringDeleteConfirmTitle, stringDeleteConfirmContent,
                    stringDeleteConfirmDelete, (dialog1, which) -> deleteIntruderPhotos(dialog1, which),
                    stringDeleteConfirmCancel, null);
        }
        return super.onOptionsItemSelected(item);
    }

    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.header_selfie_list, null);
    }

    /**
     * Deletes every file in the directory without checking the results, then empties the path list
     * and refreshes. The dialog and button arguments are unused.
     */
    private void deleteIntruderPhotos(DialogInterface dialog, int which) {
        File dir = getExternalFilesDir("intruder");
        for (File file : dir.listFiles()) {
            file.delete();
        }
        intruderPaths.clear();
        adapter.notifyDataSetChanged();
    }

}
