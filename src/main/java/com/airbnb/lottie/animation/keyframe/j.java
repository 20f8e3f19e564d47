package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieFrameInfo;

public class j<T> {
    @Nullable
    protected T c = null;//新的值。
    @Nullable
    private BaseKeyframeAnimation<?, ?> b;
    private final LottieFrameInfo<T> a = new LottieFrameInfo<>();//帧信息。

    public j() {
    }

    public j(@Nullable T value) {
        this.c = value;//保存新的值。
    }

    //返回当前值，子类可重写
    @Nullable
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return c;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public final T b(float startFrame, float endFrame, T startValue, T endValue,
                     float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(
                a.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress,
                        overallProgress));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void c(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.b = animation;
    }

    //赋值，并通知关联的动画。
    public final void setValue(@Nullable T value) {
        this.c = value;
        if (b != null) {
            b.notifyListeners();
        }
    }

}
