/*
 * Robolectric test that opens the virus-scan result screen with an app-count extra of 12. It
 * checks that the count label shows the full sentence built from that number.
 */
package com.quameza.one.cleaner.app.safe.virus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.quameza.one.cleaner.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VBoosterOneRActivityTest {

    @Test
    public void showsTheScannedAppCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VBoosterOneRActivity.class)
                .putExtra(VBoosterOneRActivity.EXTRA_APP_COUNT, 12);
        // setup() takes the activity through create, start and resume, so the label is filled in
        // before it is read.
        VBoosterOneRActivity result = Robolectric.buildActivity(VBoosterOneRActivity.class, intent).setup().get();

        assertEquals("We found no viruses in 12 apps",
                ((TextView) result.findViewById(R.id.tv_app_count)).getText().toString());
    }
}
