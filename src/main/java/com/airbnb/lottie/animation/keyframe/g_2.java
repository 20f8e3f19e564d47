package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.NonNull;

public class g_2 extends j<Float> {
    public g_2() {
    }

    public g_2(@NonNull Float value) {
        super(value);
    }

    public Float e(b_2<Float> frameInfo) {
        if (c == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        return c;
    }

    @Override
    public Float getValue(b_2<Float> frameInfo) {
        float value = com.airbnb.lottie.x.e_2.j(frameInfo.g(), frameInfo.b(), frameInfo.c());//增量过度值
        float sValue = e(frameInfo);
        return value + sValue;//原值+基值
    }
}
