/*
 * Checks the junk-clean done screen. Its result text is the result_value extra followed by the tip
 * string, it is visible once the Lottie animation has played, and the close button finishes the
 * activity.
 */
package com.quameza.one.cleaner.app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.one.cleaner.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoosterOneJunkOCActivityTest {

    @Test
    public void showsTheCleanedSizeOnceTheAnimationEnds() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoosterOneJunkOCActivity.class)
                .putExtra("result_value", "12.0MB");
        BoosterOneJunkOCActivity activity = Robolectric.buildActivity(BoosterOneJunkOCActivity.class, intent).setup().get();
        TextView result = activity.findViewById(R.id.text_view_result);
        assertEquals("12.0MB " + activity.getString(R.string.junk_clean_result_tips), result.getText().toString());

        LottieAnimationView animation = activity.findViewById(R.id.animation_view);
        // The composition loads asynchronously. This waits up to 200 × 10 ms for it, idling the
        // main looper so the loaded result is delivered, then advances two seconds so the
        // animation reaches its end.
        for (int i = 0; i < 200 && animation.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, result.getVisibility());

        activity.findViewById(R.id.close).performClick();
        // Lets ButterKnife's debounced clicks, off for one frame after a click, back on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
