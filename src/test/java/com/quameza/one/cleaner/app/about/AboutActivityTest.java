/*
 * Checks that each of About's two entries opens the agreement page and that the page loads the
 * matching address: a remote privacy page, or the terms bundled under the app's assets.
 * pageOpenedFrom taps an entry and asserts that the started intent targets the agreement activity.
 * It then builds that activity from the same intent, so the extras chosen by About decide what the
 * WebView loads.
 */
package com.quameza.one.cleaner.app.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quameza.one.cleaner.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static String pageOpenedFrom(AboutActivity about, int entry) {
        about.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(BoosterOneAgreActivity.class.getName(), agreement.getComponent().getClassName());
        BoosterOneAgreActivity page = Robolectric.buildActivity(BoosterOneAgreActivity.class, agreement).setup().get();
        // Robolectric's WebView shadow records the last URL passed to it, so nothing is fetched.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void aboutOpensThePrivacyPageAndTheBundledTerms() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("https://docs.example/privacy-policy", pageOpenedFrom(about, R.id.about_privacy_policy));
        assertEquals("file:///android_asset/terms_of_service.html", pageOpenedFrom(about, R.id.about_terms_of_service));
    }
}
