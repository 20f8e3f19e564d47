/*
 * Checks that Lottie's relative value callbacks add their own value to the interpolated keyframe
 * value, and that setValue on a callback attached to an animation notifies that animation's
 * listeners.
 */
package com.airbnb.lottie.animation.keyframe;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelativeValueCallbackTest {

    @Test
    public void relativeCallbacksOffsetTheAnimatedValueAndSetValueNotifiesTheAnimation() {
        // Halfway between the key values, plus the callback's own value.
        LottieRelativeFloatValueCallback floats = new LottieRelativeFloatValueCallback(5f);
        // 1 and 3 at progress 0.5 give 2, plus 5 gives 7.
        assertEquals(7f, floats.getValueInternal(0, 10, 1f, 3f, 0.5f, 0.5f, 0.5f), 0.0001f);
        // 0 and 4 at 0.5 give 2, plus 10 gives 12.
        assertEquals(Integer.valueOf(12), new LottieRelativeIntegerValueCallback(10).getValueInternal(0, 10, 0, 4, 0.5f, 0.5f, 0.5f));
        // The point uses the interpolated progress 0.25, not the linear 0.5: (0,0) to (4,8) at
        // 0.25 is (1,2), plus (1,-1) gives (2,1).
        PointF point = new LottieRelativePointValueCallback(new PointF(1f, -1f)).getValueInternal(0, 10, new PointF(0f, 0f), new PointF(4f, 8f), 0.5f, 0.25f, 0.5f);
        assertEquals(2f, point.x, 0.0001f);
        assertEquals(1f, point.y, 0.0001f);

        FloatKeyframeAnimation animation = new FloatKeyframeAnimation(
                Collections.singletonList(new Keyframe<>(0f)));
        int[] changes = {0};
        animation.addUpdateListener(() -> changes[0]++);
        floats.setAnimation(animation);
        floats.setValue(-1f);
        // setValue notifies the attached animation exactly once.
        assertEquals(1, changes[0]);
        // The new relative value replaces 5: 2 plus -1 gives 1.
        assertEquals(1f, floats.getValueInternal(0, 10, 1f, 3f, 0.5f, 0.5f, 0.5f), 0.0001f);
    }
}
