package com.airbnb.lottie.animation.keyframe;

public class h extends j<Integer> {
    public Integer e(b_2<Integer> frameInfo) {
        if (c == null) {
            throw new IllegalArgumentException(
                    "You must provide a static value in the constructor , call setValue, or override getValue.");
        }

        return c;
    }

    @Override
    public Integer getValue(b_2<Integer> frameInfo) {
        int value = com.airbnb.lottie.x.e_2.k(frameInfo.g(), frameInfo.b(), frameInfo.c());//增量过度值
        int sValue = e(frameInfo);
        return value + sValue;//原值+基值
    }
}
