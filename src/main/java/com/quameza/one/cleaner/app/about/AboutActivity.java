/*
 * Shows the about screen. Its two entries open BoosterOneAgreActivity, each with a different type
 * extra.
 */
package com.quameza.one.cleaner.app.about;

import android.content.Intent;

import butterknife.OnClick;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;

public class AboutActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @OnClick(R.id.about_privacy_policy)
    public void clickPrivacy() {
        Intent intent = new Intent(this, BoosterOneAgreActivity.class);
        // The handlers differ only in this extra. BoosterOneAgreActivity reads it in init to
        // choose the title and page.
        intent.putExtra(BoosterOneAgreActivity.EXTRA_AGREEMENT_TYPE, BoosterOneAgreActivity.TYPE_PRIVACY_POLICY);
        startActivity(intent);
    }

    @OnClick(R.id.about_terms_of_service)
    public void clickTerms() {
        Intent intent = new Intent(this, BoosterOneAgreActivity.class);
        intent.putExtra(BoosterOneAgreActivity.EXTRA_AGREEMENT_TYPE, BoosterOneAgreActivity.TYPE_TERMS_OF_SERVICE);
        startActivity(intent);
    }
}
