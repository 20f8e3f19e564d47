/*
 * Draws one stroked circle of fixed radius, centred on the bottom-left or bottom-right corner
 * depending on the reported side. Callers can switch the stroke between a border colour and a
 * warning colour. Both colour methods change the single shared paint and call invalidate, so the
 * next onDraw uses the new colour. onMeasure caches the size that onDraw uses as the circle's
 * centre.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belnerix.AppResources;
import com.belnerix.util.DensityUtil;

/**
 * 角标视图（主题精简视图）
 * 
 */
public class CornerThemeView extends SideAwareView {

    private int measuredWidth;
    private int measuredHeight;

    /**
     * Comes from a dimension resource, not from the view's size, so any part of the circle that
     * reaches past the view's bounds is clipped.
     */
    private int logoRadius;
    private Paint paint;

    private int borderColor = getResources().getColor(AppResources.color.arcBorder);
    private int warningColor = getResources().getColor(AppResources.color.warning_color);

    public CornerThemeView(Context context) {
        this(context, null);
    }

    /** 恢复为默认颜色 */
    public void restoreBorderColor() {
        // Relies on the paint created in the constructor. invalidate schedules a redraw so the
        // colour change becomes visible.
        paint.setColor(borderColor);
        invalidate();
    }

    /** 显示为警告颜色 */
    public void showWarningColor() {
        paint.setColor(warningColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: in a 100×60 view on the right with radius 30, the centre is (100,60). The
        // visible quarter arc runs from (70,60) up to (100,30).
        if (isLeftSide()) {
            // 画圈
            canvas.drawCircle(0, measuredHeight, logoRadius, paint);
        } else if (isRightSide()) {
            canvas.drawCircle(measuredWidth, measuredHeight, logoRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public CornerThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerThemeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The radius and paint are set here rather than in field initialisers, after the
        // superclass constructor has run.
        logoRadius = context.getResources().getDimensionPixelSize(AppResources.dimen.anglelogo_size);
        paint = new Paint();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 2.0F));
    }

}
