/*
 * Draws two stroked circles centred on the bottom corner of whichever side the view reports. One
 * circle's radius is the view's height, so it reaches the top edge. The other's radius is the
 * indicator size plus the indicator distance. onMeasure caches the measured size, and onDraw uses
 * it for both the centre and the outer radius. The paint is set up once in the three-argument
 * constructor, which the other two constructors chain to.
 */
package com.belnerix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belnerix.AppResources;
import com.belnerix.util.DensityUtil;

/**
 * 角标控件
 * 
 */
public class AngleViewTheme extends SideAwareView {

    private int measuredWidth;
    private int measuredHeight;

    /**
     * Read once, when the view is constructed. Their sum is the smaller circle's radius: for
     * example, 40 px plus 8 px gives a 48 px radius.
     */
    private int indicatorSize = getResources().getDimensionPixelSize(AppResources.dimen.angleindicator_size);
    private int indicatorDistance = getResources().getDimensionPixelSize(AppResources.dimen.angleview_indicatorview_distance);
    private int borderColor = getResources().getColor(AppResources.color.arcBorder);
    private Paint paint = new Paint();

    public AngleViewTheme(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre sits on the chosen bottom corner, so only a quarter of each circle falls
        // inside the view. If neither side is set, nothing is drawn. Example: in a 120×80 view on
        // the left, the larger circle is centred at (0,80) with radius 80 and touches the top at
        // (0,0).
        if (isLeftSide()) {
            // 画圈
            canvas.drawCircle(0, measuredHeight, measuredHeight, paint);
            // 画满圈
            canvas.drawCircle(0, measuredHeight, (indicatorSize + indicatorDistance), paint);

        } else if (isRightSide()) {

            // 画圈
            canvas.drawCircle(measuredWidth, measuredHeight, measuredHeight, paint);
            // 画满圈
            canvas.drawCircle(measuredWidth, measuredHeight, (indicatorSize + indicatorDistance), paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both values stay 0 until the first measure pass, and onDraw reads them from here.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

    }

    public AngleViewTheme(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleViewTheme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 2 dp stroke width is converted to pixels. STROKE style means only outlines are
        // drawn, in the border colour.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 2.0F));
        paint.setColor(borderColor);

    }

}
