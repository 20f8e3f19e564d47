/*
 * Shows a privacy policy or terms-of-service page in a WebView. The page is chosen by an int extra
 * that the caller sets, which AboutActivity does.
 */
package com.quameza.one.cleaner.app.about;

import android.webkit.WebView;

import butterknife.BindView;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.base.ToolbarBaseActivity;

public class BoosterOneAgreActivity extends ToolbarBaseActivity {

    public static final String EXTRA_AGREEMENT_TYPE = "agreement_type";
    public static final int TYPE_PRIVACY_POLICY = 0;
    public static final int TYPE_TERMS_OF_SERVICE = 1;

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_base;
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
    protected void init() {
        super.init();
        // A missing extra defaults to the privacy policy. Any value other than the two types
        // matches no case, so no page loads and the title is left unchanged.
        int type = getIntent().getIntExtra(EXTRA_AGREEMENT_TYPE, TYPE_PRIVACY_POLICY);
        switch (type) {
            case TYPE_PRIVACY_POLICY: {
                setTitle(R.string.title_privacy_policy);
                // This page is fetched over the network, whereas the terms come from the app's
                // bundled assets.
                webView.loadUrl("https://docs.example/privacy-policy");
                break;
            }

            case TYPE_TERMS_OF_SERVICE: {
                setTitle(R.string.terms_of_service);
                webView.loadUrl("file:///android_asset/terms_of_service.html");
                break;
            }
        }
    }
}
