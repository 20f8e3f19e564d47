/*
 * Animates a point as the interpolated keyframe point moved by the offset from getOffset,
 * component by component.
 */
package com.airbnb.lottie.animation.keyframe;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.value.LottieFrameInfo;

public class LottieRelativePointValueCallback extends LottieValueCallback<PointF> {
    /**
     * Every getValue call writes into this one object and returns it, so a caller that keeps a
     * result across frames must copy it.
     */
    private final PointF point = new PointF();

    public LottieRelativePointValueCallback() {
    }

    public LottieRelativePointValueCallback(@NonNull PointF value) {
        super(value);
    }

    /**
     * Throws when the stored value is null; override to move the point by a different amount per
     * frame.
     */
    public PointF getOffset(LottieFrameInfo<PointF> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException(
                    "You must provide a static value in the constructor , call setValue, or override getValue.");
        }

        return value;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final PointF getValue(LottieFrameInfo<PointF> frameInfo) {
        // Start (0, 0), end (100, 50), progress 0.5 and offset (5, -5) end as (55, 20).
        point.set(com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue().x, frameInfo.getEndValue().x, frameInfo.getInterpolatedKeyframeProgress()),//产生中间态的 point值。
                com.airbnb.lottie.utils.MiscUtils.lerp(frameInfo.getStartValue().y, frameInfo.getEndValue().y, frameInfo.getInterpolatedKeyframeProgress()));
        PointF offset = getOffset(frameInfo);
        point.offset(offset.x, offset.y);//偏移point(dX，dY)
        return point;
    }
}
