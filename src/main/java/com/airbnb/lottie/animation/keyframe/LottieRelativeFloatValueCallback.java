/*
 * Animates a float as the keyframe value plus an offset: getValue interpolates between the frame's
 * start and end values and adds whatever getOffset returns.
 */
package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.NonNull;

import com.airbnb.lottie.value.LottieFrameInfo;

public class LottieRelativeFloatValueCallback extends LottieValueCallback<Float> {
    public LottieRelativeFloatValueCallback() {
    }

    public LottieRelativeFloatValueCallback(@NonNull Float value) {
        super(value);
    }

    /**
     * Returns the offset added on every frame and throws when no value was set; a subclass can
     * override it to change the offset per frame.
     */
    public Float getOffset(LottieFrameInfo<Float> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        return value;
    }

    @Override
    public Float getValue(LottieFrameInfo<Float> frameInfo) {
        // Start 10, end 20 and progress 0.5 give 15, so an offset of 3 makes 18.
        float value = com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue(), frameInfo.getEndValue(), frameInfo.getInterpolatedKeyframeProgress());//增量过度值
        float sValue = getOffset(frameInfo);
        return value + sValue;//原值+基值
    }
}
