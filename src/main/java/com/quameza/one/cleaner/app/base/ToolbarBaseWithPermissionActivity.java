/*
 * Sets up the same toolbar, up arrow and transparent status bar as ToolbarBaseActivity, and adds
 * helpers for the draw-over-other-apps permission. hasOverlayPermission combines
 * Settings.canDrawOverlays with a trial add and remove of an invisible overlay window.
 * requestOverlayPermission opens the system settings page for this package under
 * OVERLAY_REQUEST_CODE.
 */
package com.quameza.one.cleaner.app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quameza.base.db.CommonDao;
import com.quameza.one.cleaner.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBaseWithPermissionActivity<T extends CommonDao> extends ZenAdBaseActivity<T> {

    /**
     * Request code sent with the settings intent, so a result carrying 7 in onActivityResult
     * belongs to the overlay request.
     */
    protected static int OVERLAY_REQUEST_CODE = 7;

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
            // As in the toolbar-only base, home-up needs an action bar to exist, since the result
            // of getSupportActionBar() is not checked.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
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
                // The up arrow goes through onBackKeyPressed with the elapsed time and then
                // through normal back handling, and the item is consumed.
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



    // Checks the permission by actually adding and removing a zero-size overlay window.
    public boolean hasOverlayPermission(){
        int sdk = Build.VERSION.SDK_INT;
        // Before Android M, overlay permission has no runtime check, so it counts as granted.
        if (sdk < Build.VERSION_CODES.M) {
            return true;
        }

        // When the settings flag already says yes, the probe below only confirms it: a missing
        // WindowManager gives false, while any exception still returns true.
        if (Settings.canDrawOverlays(this))
        {
            try
            {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                if (wm != null)
                {
                    View mView = new View(this);
                    WindowManager.LayoutParams params;
                    // From Android O, app overlays need TYPE_APPLICATION_OVERLAY; earlier versions
                    // use TYPE_PHONE. The 0 by 0 size and transparent format keep the window
                    // invisible.
                    if (sdk >= Build.VERSION_CODES.O) {
                        params = new WindowManager.LayoutParams(0, 0,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSPARENT);
                    } else {
                        params = new WindowManager.LayoutParams(0, 0,
                                WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSPARENT);
                    }
                    mView.setLayoutParams(params);
                    // The view is removed right after it is added, so the check leaves no window
                    // on screen.
                    wm.addView(mView, params);
                    wm.removeView(mView);
                    return true;
                }
                else
                {
                    return false;
                }
            }
            catch(Exception e)
            {
                return true;
            }

        }

        // Here canDrawOverlays returned false, yet a successful add still counts as granted;
        // unlike the branch above, an exception means no permission. For example, addView throwing
        // on API 28 gives true above but false here.
        try
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (wm != null)
            {
                View mView = new View(this);
                WindowManager.LayoutParams params;
                if (sdk >= Build.VERSION_CODES.O) {
                    params = new WindowManager.LayoutParams(0, 0,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            PixelFormat.TRANSPARENT);
                } else {
                    params = new WindowManager.LayoutParams(0, 0,
                            WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            PixelFormat.TRANSPARENT);
                }
                mView.setLayoutParams(params);
                wm.addView(mView, params);
                wm.removeView(mView);
                return true;
            }
            else
            {
                return false;
            }
        }
        catch(Exception e)
        {
            return false;
        }
    }

    public void requestOverlayPermission(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI scopes the settings page to this app. startActivityForResult returns at
        // once, so the grant has to be read again afterwards, for example with
        // hasOverlayPermission.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, OVERLAY_REQUEST_CODE);
    }
}
