/*
 * Adds to BaseActivity an inflater for the ad footer view, created without a parent; init and
 * onResume only defer to the base class.
 */
package com.quameza.one.cleaner.app.base;

import android.view.LayoutInflater;
import android.view.View;

import com.quameza.base.BaseActivity;
import com.quameza.base.db.CommonDao;
import com.quameza.one.cleaner.R;

public abstract class ZenAdBaseActivity<T extends CommonDao> extends BaseActivity<T> {

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected View inflateAdLayout() {
        return LayoutInflater.from(this).inflate(R.layout.ad_footer_view, null);
    }
}
