package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;

public class j<T> {
    @Nullable
    protected T c = null;//新的值。
    @Nullable
    private com.airbnb.lottie.t.b.a_2<?, ?> b;
    private final b_2<T> a = new b_2<>();//帧信息。

    public j() {
    }

    public j(@Nullable T value) {
        this.c = value;//保存新的值。
    }

    //返回当前值，子类可重写
    @Nullable
    public T getValue(b_2<T> frameInfo) {
        return c;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public final T b(float startFrame, float endFrame, T startValue, T endValue,
                     float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(
                a.h(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress,
                        overallProgress));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void c(@Nullable com.airbnb.lottie.t.b.a_2<?, ?> animation) {
        this.b = animation;
    }

    //赋值，并通知关联的动画。
    public final void setValue(@Nullable T value) {
        this.c = value;
        if (b != null) {
            b.j();
        }
    }

}
