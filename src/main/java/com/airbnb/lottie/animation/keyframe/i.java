package com.airbnb.lottie.animation.keyframe;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.value.LottieFrameInfo;

public class i extends j<PointF> {
    private final PointF d = new PointF();

    public i() {
    }

    public i(@NonNull PointF value) {
        super(value);
    }

    public PointF e(LottieFrameInfo<PointF> frameInfo) {
        if (c == null) {
            throw new IllegalArgumentException(
                    "You must provide a static value in the constructor , call setValue, or override getValue.");
        }

        return c;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final PointF getValue(LottieFrameInfo<PointF> frameInfo) {
        d.set(com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue().x, frameInfo.getEndValue().x, frameInfo.getInterpolatedKeyframeProgress()),//产生中间态的 point值。
                com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue().y, frameInfo.getEndValue().y, frameInfo.getInterpolatedKeyframeProgress()));
        PointF value2 = e(frameInfo);
        d.offset(value2.x, value2.y);//偏移d(dX，dY)
        return d;
    }
}
