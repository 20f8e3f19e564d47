package com.airbnb.lottie.animation.keyframe;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public class i extends j<PointF> {
    private final PointF d = new PointF();

    public i() {
    }

    public i(@NonNull PointF value) {
        super(value);
    }

    public PointF e(b_2<PointF> frameInfo) {
        if (c == null) {
            throw new IllegalArgumentException(
                    "You must provide a static value in the constructor , call setValue, or override getValue.");
        }

        return c;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final PointF getValue(b_2<PointF> frameInfo) {
        d.set(com.airbnb.lottie.x.e_2.j(frameInfo.g().x, frameInfo.b().x, frameInfo.c()),//产生中间态的 point值。
                com.airbnb.lottie.x.e_2.j(frameInfo.g().y, frameInfo.b().y, frameInfo.c()));
        PointF value2 = e(frameInfo);
        d.offset(value2.x, value2.y);//偏移d(dX，dY)
        return d;
    }
}
