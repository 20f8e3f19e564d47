/*
 * Checks that finishing the swipe guide hands control to a listener that opens a MessageDialog,
 * and that the dialog's positive button reaches its own listener. The guide is shown as a dialog
 * fragment and its OK view is clicked. Each callback appends to an events list, so the last
 * assertion checks both which callbacks ran and in what order.
 */
package com.belnerix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnerix.R;
import com.belnerix.activitys.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SwipeGuideFragmentTest {

    /** The guide's end opens the overlay prompt, as the home and settings screens do. */
    @Test
    public void finishedGuideLeadsToTheMessageDialog() {
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can show the guide.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Listeners append here, and the order in this list is what the final assertion compares.
        List<String> events = new ArrayList<>();
        SwipeGuideFragment guide = new SwipeGuideFragment();
        guide.setGuideListener(new SwipeGuideFragment.SwipeGuideListener() {
            @Override
            public void onGuideFinished() {
                events.add("finished");
                // The dialog takes the guide's context, so the callback has to fire while the
                // fragment is still attached, or getContext() would return null.
                MessageDialog dialog = new MessageDialog(guide.getContext());
                dialog.setTitle("Overlay").setMessage("Allow it").setPositiveText("Allow").setNegativeText("Cancel")
                        .setPositiveListener(v -> events.add("allow")).setNegativeListener(v -> dialog.dismiss()).show();
            }

            @Override
            public void onGuideSkipped() {
                events.add("skipped");
            }
        });
        guide.show(activity.getSupportFragmentManager(), "swipe guide");
        // Fragment transactions are posted to the main looper, and idling runs them so getView()
        // is non-null on the next line.
        shadowOf(Looper.getMainLooper()).idle();

        guide.getView().findViewById(R.id.guide_ok).performClick();
        // Lets the click's effects finish, including showing the MessageDialog, before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // The most recently shown dialog should be the MessageDialog rather than the guide, and
        // the content text check confirms which one it is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Allow it", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        // "skipped" must be absent: the OK view leads only to onGuideFinished, and the positive
        // button adds "allow".
        assertEquals(List.of("finished", "allow"), events);
    }
}
