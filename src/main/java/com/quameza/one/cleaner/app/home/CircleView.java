/*
 * Custom view that fills one anti-aliased circle in a fixed color, centered above the view at
 * (width/2, -height) with radius 2 × height. Only its lower part shows, bulging down to reach the
 * bottom edge at the horizontal middle.
 */
package com.quameza.one.cleaner.app.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class CircleView extends View {

  private Paint paint;

  public CircleView(Context context) {
    super(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The paint is created on the first draw and reused afterwards.
    if (paint == null) {
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(0xFF3D5AFE);

    }
    // Example with height 100: the circle spans y from -300 to 100, touching the bottom only at
    // the center. Along the top edge it covers about 173 px on each side of the center.
    canvas.drawCircle((float) getWidth() / 2, -getHeight(), getHeight() * 2, paint);
  }

  public CircleView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
