package com.airbnb.lottie.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.annotation.FloatRange;

/**
 * 关键帧：起止值与起止帧的包装。
 */
public class Keyframe<T> {
    @Nullable
    private final com.airbnb.lottie.LottieComposition a;
    @Nullable
    public final T startValue;//原始帧值
    @Nullable
    public final T endValue;//目标帧值
    @Nullable
    public final Interpolator interpolator;//从原始值到目标值的插值器。可以为空，表示保持第一个值。
    public final float startFrame;//帧的起始时间。
    @Nullable
    public Float endFrame;//帧的结束时间。

    private float g = Float.MIN_VALUE;
    private float h = Float.MIN_VALUE;

    public PointF i = null;
    public PointF j = null;

    public Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.a = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this.a = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean a(@FloatRange(from = 0f, to = 1f) float progress) {
        return progress >= c() && progress < b();
    }

    //  获得帧的结束进度值，起始范围 0 ~ 1f
    public float b() {
        if (a == null) {
            return 1f;
        }
        if (h == Float.MIN_VALUE) {
            if (endFrame == null) {
                h = 1f;
            } else {
                float startProgress = c();
                float endValueRange = endFrame - startFrame;
                float durationFrames = a.getDurationFrames();
                h = startProgress + (endValueRange / durationFrames);
            }
        }
        return h;
    }

    //  获得帧的起始进度值，范围起始 0 ~ 1f
    public float c() {
        if (a == null) {
            return 0f;
        }
        if (g == Float.MIN_VALUE) {
            g = (startFrame - a.getStartFrame()) / a.getDurationFrames();
        }
        return g;
    }

    public boolean d() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
