/*
 * Shows a start screen until the user taps start. After that, init goes straight to MainActivity.
 * A one-time campaign first start is also recorded through MMKV flags.
 */
package com.quameza.one.cleaner.app;

import butterknife.OnClick;

import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;
import com.quameza.one.cleaner.app.store.CampaignStore;
import com.tencent.mmkv.MMKV;

public class SplashActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen.
    }

    @OnClick(R.id.start_button)
    public void clickStart() {
        // APP_STARTED is the flag that init checks, so it must be saved before leaving.
        MMKV.defaultMMKV().encode("APP_STARTED", true);
        MMKV.defaultMMKV().encode("INSTALL_TIME", System.currentTimeMillis());
        launchMainActivity();
    }

    private void launchMainActivity() {
        navigateTo(MainActivity.class);
        // Finishing removes the splash screen, so Back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void init() {
        super.init();

        // A missing flag counts as the first start. Clearing it afterwards records the campaign
        // start once per MMKV store.
        if (MMKV.defaultMMKV().decodeBool("first_start_for_campaign", true)) {
            CampaignStore.recordFirstStart(BoosterOneApplication.getContext());
            MMKV.defaultMMKV().encode("first_start_for_campaign", false);
        }

        if (MMKV.defaultMMKV().decodeBool("APP_STARTED", false)) {
            launchMainActivity();
        }
    }
}
