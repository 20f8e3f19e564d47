/*
 * Holds one animation keyframe: a start and end value, the frame span they cover and an optional
 * interpolator between them. It maps that span onto the composition's 0 to 1 progress scale. Both
 * progress bounds are computed lazily from the composition's start frame and duration, then cached
 * in two fields. containsProgress tests a progress against those bounds as a half-open range. A
 * keyframe built from a single value has no composition and covers the whole range from 0 to 1.
 */
package com.airbnb.lottie.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.annotation.FloatRange;

/**
 * 关键帧：起止值与起止帧的包装。
 */
public class Keyframe<T> {
    /**
     * Null only for the single-value constructor; both progress getters then return fixed bounds
     * instead of dividing by a duration.
     */
    @Nullable
    private final com.airbnb.lottie.LottieComposition composition;
    @Nullable
    public final T startValue;//原始帧值
    @Nullable
    public final T endValue;//目标帧值
    @Nullable
    public final Interpolator interpolator;//从原始值到目标值的插值器。可以为空，表示保持第一个值。
    public final float startFrame;//帧的起始时间。
    @Nullable
    public Float endFrame;//帧的结束时间。

    /**
     * Float.MIN_VALUE marks a bound not yet computed; each getter fills its field on first call
     * and reuses it afterwards.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    /**
     * Control points, null after either constructor; nothing in this class reads them.
     */
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Same start and end value and no interpolator, so isStatic is true and the progress bounds
     * are fixed at 0 and 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Half-open: a progress exactly at the end bound is not contained, so at a boundary it belongs
     * to the keyframe that starts there.
     */
    public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    //  获得帧的结束进度值，起始范围 0 ~ 1f
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // With no end frame the keyframe runs to progress 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: composition starting at frame 0 and lasting 100 frames, keyframe from
                // 20 to 50, gives start 0.2 and end 0.2 + 30/100 = 0.5.
                float startProgress = getStartProgress();
                float endValueRange = endFrame - startFrame;
                float durationFrames = composition.getDurationFrames();
                endProgress = startProgress + (endValueRange / durationFrames);
            }
        }
        return endProgress;
    }

    //  获得帧的起始进度值，范围起始 0 ~ 1f
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Offset from the composition's first frame, scaled by its total length in frames.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public boolean isStatic() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
