package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.NonNull;

import com.airbnb.lottie.value.LottieFrameInfo;

public class g_2 extends j<Float> {
    public g_2() {
    }

    public g_2(@NonNull Float value) {
        super(value);
    }

    public Float e(LottieFrameInfo<Float> frameInfo) {
        if (c == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        return c;
    }

    @Override
    public Float getValue(LottieFrameInfo<Float> frameInfo) {
        float value = com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue(), frameInfo.getEndValue(), frameInfo.getInterpolatedKeyframeProgress());//增量过度值
        float sValue = e(frameInfo);
        return value + sValue;//原值+基值
    }
}
