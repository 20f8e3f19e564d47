/*
 * Hosts a two-tab screen for managing apps and APK files. It reads a boolean extra from the
 * launching intent and hands it to the pager adapter, which passes it on to the installed-apps
 * page. It links the ViewPager and TabLayout so that swiping pages and tapping tabs stay in step.
 * The toolbar and its up button are turned on through the base class hooks.
 */
package com.quameza.one.cleaner.app.storages.packages;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.storages.packages.adapter.PackagePagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class BoosterOneMgrAppsrActivity extends ToolbarBaseActivity {
    /**
     * Intent extra key: when true, the installed-apps tab first sorts by size. InstalledFragment
     * also uses it as its argument key.
     */
    public static final String EXTRA_SIZE_DEFAULT = "SIZE_DEFAULT";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    boolean sizeDefault = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_apps_manager;
    }

    @Override
    protected void init() {
        super.init();
        // A missing extra reads as false, so the installed-apps list starts sorted by name.
        sizeDefault = getIntent().getBooleanExtra(EXTRA_SIZE_DEFAULT, false);
        PackagePagerAdapter adapter = new PackagePagerAdapter(getSupportFragmentManager(), sizeDefault);
        viewPager.setAdapter(adapter);
        // Both listeners are needed: swiping a page moves the tab indicator, and tapping a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
