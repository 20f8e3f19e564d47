/*
 * Supplies the two pages of the manager screen. Position 0 is the installed-apps list, built with
 * the size-sort flag, and position 1 is the APK-files list. Any other position returns null, and
 * getCount of 2 limits positions to 0 and 1.
 */
package com.quameza.one.cleaner.app.storages.packages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quameza.one.cleaner.app.storages.packages.fragment.ApkFilesFragment;
import com.quameza.one.cleaner.app.storages.packages.fragment.InstalledFragment;

public class PackagePagerAdapter extends FragmentPagerAdapter{
    /**
     * Passed into the installed-apps fragment's argument bundle rather than set on a field.
     */
    boolean sizeDefault = false;
    public PackagePagerAdapter(FragmentManager fm, boolean sizeDefault) {
        super(fm);
        this.sizeDefault = sizeDefault;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = InstalledFragment.newInstance(sizeDefault);
                break;
            case 1:
                fragment = new ApkFilesFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
