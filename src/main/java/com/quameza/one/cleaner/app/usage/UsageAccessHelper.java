package com.quameza.one.cleaner.app.usage;

import android.content.Context;
import android.widget.Toast;

import com.quameza.one.cleaner.app.R;

/**
 * Guides the user on a system settings screen that this app has just opened to ask for an access.
 */
public class UsageAccessHelper {

    public static void showGuide(Context context) {
        Toast.makeText(context, context.getString(R.string.usage_access_guide), Toast.LENGTH_LONG).show();
    }
}
