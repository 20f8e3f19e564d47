/*
 * Animates an integer as the interpolated keyframe value plus an offset from getOffset, which
 * reads the stored value unless a subclass overrides it.
 */
package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.NonNull;

import com.airbnb.lottie.value.LottieFrameInfo;

public class LottieRelativeIntegerValueCallback extends LottieValueCallback<Integer> {
    public LottieRelativeIntegerValueCallback() {
    }

    public LottieRelativeIntegerValueCallback(@NonNull Integer value) {
        super(value);
    }

    /**
     * Throws when the stored value is null, so a callback built without a value must call setValue
     * or override this method.
     */
    public Integer getOffset(LottieFrameInfo<Integer> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException(
                    "You must provide a static value in the constructor , call setValue, or override getValue.");
        }

        return value;
    }

    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        // Start 0, end 100 and progress 0.25 give 25, so an offset of 10 returns 35.
        int value = com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue(), frameInfo.getEndValue(), frameInfo.getInterpolatedKeyframeProgress());//增量过度值
        int sValue = getOffset(frameInfo);
        return value + sValue;//原值+基值
    }
}
