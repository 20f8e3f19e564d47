/*
 * Robolectric test of ClearScreenHelper on a DefaultContainer. It dispatches synthetic horizontal
 * swipes of different lengths to the container and checks the registered label's translationX and
 * how often the clear and recover callbacks fire.
 */
package yellow5a5.clearscreenhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yellow5a5.clearscreenhelper.view.DefaultContainer;

@RunWith(RobolectricTestRunner.class)
public class ClearScreenHelperTest {

    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Sends DOWN, a MOVE halfway, a MOVE at the end and an UP at the end, 16 ms apart with a
        // shared down time and a fixed y of 100. The final x is reported twice, by the last MOVE
        // and by the UP.
        float[] xs = {fromX, (fromX + toX) / 2, toX, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < xs.length; k++) {
            MotionEvent event = MotionEvent.obtain(t, t + k * 16, actions[k], xs[k], 100f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void swipeClearsTheViewsAndASwipeBackRestoresThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultContainer container = new DefaultContainer(activity);
        TextView label = new TextView(activity);
        container.addView(label);
        activity.setContentView(container);
        ClearScreenHelper helper = new ClearScreenHelper(activity, container);
        helper.addViews(label);
        // An array lets the anonymous listener count: index 0 counts clears and index 1 counts
        // recoveries.
        int[] events = {0, 0};
        helper.setClearListener(new ClearListener() {
            @Override
            public void onClear() {
                events[0]++;
            }

            @Override
            public void onRecover() {
                events[1]++;
            }
        });
        // Running pending layout gives the container a nonzero width, and the swipe distances are
        // fractions of that width.
        shadowOf(Looper.getMainLooper()).idle();
        int width = container.getWidth();

        // A swipe of one eighth of the width leaves the label in place and fires no clear.
        swipe(container, 10, 10 + width / 8f);
        assertEquals(0f, label.getTranslationX(), 0f);
        assertEquals(0, events[0]);

        // A swipe of half the width moves the label a full width to the right and fires one clear.
        swipe(container, 10, 10 + width / 2f);
        assertEquals(width, label.getTranslationX(), 0f);
        assertEquals(1, events[0]);

        // The reverse half-width swipe brings the label back to 0 and fires one recover.
        swipe(container, 10 + width / 2f, 10);
        assertEquals(0f, label.getTranslationX(), 0f);
        assertEquals(1, events[1]);
    }
}
