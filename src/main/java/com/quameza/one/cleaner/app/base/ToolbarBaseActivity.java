/*
 * Base screen that turns an optional toolbar into the support action bar, adds an up arrow, and
 * lets content draw behind a transparent status bar. Subclasses answer isToolbarEnabled and
 * isHomeUpEnabled, which init reads once after the base setup. The home item then runs the same
 * back path as the back key.
 */
package com.quameza.one.cleaner.app.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quameza.base.db.CommonDao;
import com.quameza.one.cleaner.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBaseActivity<T extends CommonDao> extends ZenAdBaseActivity<T> {

    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;

    @BindView(R.id.appbar_layout)
    @Nullable
    AppBarLayout appBarLayout;


    @Override
    protected void init() {
        super.init();
        if (isToolbarEnabled()) {
            setSupportActionBar(toolbar);
        }

        if (isHomeUpEnabled()) {
            // getSupportActionBar() is used without a null check, so returning true from
            // isHomeUpEnabled needs an action bar, such as the one set just above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // These layout flags let the window's content extend under the status bar, which is then
        // made transparent, so the top of the layout sits beneath it.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected abstract boolean isHomeUpEnabled();

    protected abstract boolean isToolbarEnabled();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow reports the elapsed time through onBackKeyPressed and then takes
                // the normal back route; returning true marks the item as handled.
                onBackKeyPressed(getElapsedTime());
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    protected View inflateHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.ad_header_view, null);
    }

    protected View inflateFooterView() {
        return LayoutInflater.from(this).inflate(R.layout.ad_footer_layout, null);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
