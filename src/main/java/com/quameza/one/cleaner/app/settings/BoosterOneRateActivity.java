package com.quameza.one.cleaner.app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.quameza.base.BaseActivity;
import com.quameza.base.db.CommonDao;
import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.common.AppPrefKeys;
import com.tencent.mmkv.MMKV;

/**
 * Asks the user to rate the app. It is shown once: opening it records PLAY_RATE_SHOWED.
 */
public class BoosterOneRateActivity extends BaseActivity<CommonDao> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate;
    }

    @Override
    protected void init() {
        MMKV.defaultMMKV().encode(AppPrefKeys.PLAY_RATE_SHOWED_KEY, true);
    }

    public void clickClose() {
        finish();
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    public void clickStars() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        finish();
    }

    public void clickAdvice() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.error_mail_client), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
