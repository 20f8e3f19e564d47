/*
 * Holds a value that replaces an animated property, or that a subclass derives per frame from the
 * LottieFrameInfo it receives in getValue. The library calls getValueInternal on each frame, which
 * fills the shared frame info and hands it to getValue. setValue changes the value later and, once
 * setAnimation has linked an animation, makes that animation notify its listeners so the new value
 * is drawn.
 */
package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieFrameInfo;

public class LottieValueCallback<T> {
    @Nullable
    protected T value = null;//新的值。
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation;
    /**
     * One instance is refilled on every getValueInternal call, so getValue must not keep it past
     * the call.
     */
    private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();//帧信息。

    public LottieValueCallback() {
    }

    public LottieValueCallback(@Nullable T value) {
        this.value = value;//保存新的值。
    }

    //返回当前值，子类可重写
    @Nullable
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
                     float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(
                frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress,
                        overallProgress));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }

    //赋值，并通知关联的动画。
    public final void setValue(@Nullable T value) {
        this.value = value;
        // Before setAnimation has linked an animation, only the field changes and nothing is
        // redrawn.
        if (animation != null) {
            animation.notifyListeners();
        }
    }

}
