/*
 * Shows a result screen whose text view is filled once, in init, from a format string and an app
 * count read from the starting intent.
 */
package com.quameza.one.cleaner.app.safe.virus;

import android.widget.TextView;

import butterknife.BindView;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;

public class VBoosterOneRActivity extends ToolbarBaseActivity {

    /**
     * Intent key for the count. A caller that leaves it out gets 0 in the message.
     */
    public static final String EXTRA_APP_COUNT = "APP_COUNT";
    @BindView(R.id.tv_app_count) TextView textViewAppCount;

    @Override protected int getLayoutId() {
        return R.layout.activity_virus_scan_result;
    }

    @Override protected void init() {
        super.init();
        textViewAppCount.setText(getString(R.string.we_found_no_app_viruses, getIntent().getIntExtra(EXTRA_APP_COUNT, 0)));

    }

    @Override protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override protected boolean isToolbarEnabled() {
        return true;
    }
}
