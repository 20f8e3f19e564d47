package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.NonNull;

import com.airbnb.lottie.value.LottieFrameInfo;

public class h extends j<Integer> {
    public h() {
    }

    public h(@NonNull Integer value) {
        super(value);
    }

    public Integer e(LottieFrameInfo<Integer> frameInfo) {
        if (c == null) {
            throw new IllegalArgumentException(
                    "You must provide a static value in the constructor , call setValue, or override getValue.");
        }

        return c;
    }

    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        int value = com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue(), frameInfo.getEndValue(), frameInfo.getInterpolatedKeyframeProgress());//增量过度值
        int sValue = e(frameInfo);
        return value + sValue;//原值+基值
    }
}
