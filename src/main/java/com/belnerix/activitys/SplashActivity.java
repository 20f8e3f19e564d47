/*
 * Shows the splash layout when created; onResume adds nothing beyond the default behavior.
 */
package com.belnerix.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.quameza.one.cleaner.app.R;

public class SplashActivity extends Activity {

    private final int state = 1;
    MessageDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
