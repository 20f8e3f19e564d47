/*
 * A loading spinner that draws a full outer ring and a rotating inner arc. onDraw advances the
 * arc's start angle and calls invalidate again until stop sets the flag. The constructor reads the
 * widths, colours and speed from XML attributes. onSizeChanged builds the bounds and paints from
 * the current size and padding, so drawing relies on a size change having occurred first. start
 * and stop switch both the flag and the visibility.
 */
package com.belnerix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belnerix.AppResources;

/**
 * 加载动画
 *
 */
public class LoadingView extends View {
	private final String tag = "LoadingView";

	/** 内圈当前起始角度 */
	int startAngle = 0;
	/** 内圈扫过的角度 */
	int sweepAngle = 90;
	/** 内圈扫过的默认角度 */
	int defaultSweepAngle = 60;
	/** 控件xml布局相关的宽度/颜色 */
	int outerWidth, innerWidth, outerColor, innerColor;
	/** 内圈每次移动的速度/角度 */
	int rotatingSpeed = 1;
	int startOffset = 0;
	/** 步数 */
	int stepCount = 1;
	int frameCount = 0;
	int cachedWidth, cachedHeight;

	/** 是否已停止 */
	private boolean stopped;

	/** 外圈/内圈的画笔 */
	private Paint outerPaint, innerPaint, backgroundPaint;

	/** 背景/内圈绘制区域 */
	private RectF outerBounds, arcBounds;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/** 读入自定义属性 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.Loading);
		// Widths are converted to pixels. Missing attributes default to width 0, a gray outer
		// ring, a black inner arc and speed 1.
		this.outerWidth = typedArray.getDimensionPixelOffset(AppResources.styleable.Loading_outer_width, 0);
		this.outerColor = typedArray.getColor(AppResources.styleable.Loading_outer_color, Color.GRAY);

		this.innerWidth = typedArray.getDimensionPixelOffset(AppResources.styleable.Loading_inner_width, 0);
		this.innerColor = typedArray.getColor(AppResources.styleable.Loading_inner_color, Color.BLACK);

		this.rotatingSpeed = typedArray.getInt(AppResources.styleable.Loading_inner_rotating_speed, 1);
		// The TypedArray is returned to its pool once its values have been copied into fields.
		typedArray.recycle();
	}

	/** 初始化画笔 */
	private void initPaints() {
		// The paints are rebuilt on every size change from the stored attribute values.
		outerPaint = new Paint();
		outerPaint.setAntiAlias(true);
		outerPaint.setColor(this.outerColor);
		outerPaint.setStyle(Style.STROKE);
		outerPaint.setStrokeWidth(this.outerWidth);

		innerPaint = new Paint();
		innerPaint.setAntiAlias(true);
		innerPaint.setColor(this.innerColor);
		innerPaint.setStyle(Style.STROKE);
		innerPaint.setStrokeWidth(this.innerWidth);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.BLACK);
		backgroundPaint.setStyle(Style.STROKE);
	}

	/** 初始化绘制区域 */
	private void initBounds() {
		// 背景绘制区域
		outerBounds = new RectF(getPaddingLeft(),// left
				getPaddingTop(),// top
				getWidth() - getPaddingRight(),// right
				getHeight() - getPaddingBottom() // bottom
		);
		// 内圈绘制区域
		arcBounds = new RectF(outerBounds);
	}

	/** Shows the loader and turns it again. */
	public void start() {
		stopped = false;
		setVisibility(View.VISIBLE);
		// Needed because once stopped, onDraw no longer requests frames; this call starts the
		// redraw loop again.
		invalidate();
	}

	/** 停止播放动画 */
	public void stop() {
		// The frame in progress still draws, but onDraw then sees the flag and schedules no
		// further frames.
		stopped = true;
		setVisibility(View.GONE);
	}

	/** 自定义绘制 */
	protected void onDraw(Canvas canvas) {
		// The inner arc spans the sweep plus 2 degrees, so 92 degrees with the default sweep of
		// 90.
		super.onDraw(canvas);
		// 背景外圈
		canvas.drawArc(outerBounds, 360, 360, false, outerPaint);
		// 内圈，多画2度
		canvas.drawArc(arcBounds, startAngle, sweepAngle + 2, false, innerPaint);

		// 内圈起始点递增
		startAngle += rotatingSpeed;
		// Wraps the angle after each step. Example: at speed 5, 358 becomes 363 and then 3. With a
		// positive speed, the angle stays within 1 to 360 after the first frame.
		if (startAngle > 360) {
			startAngle -= 360;
		}
		// Each frame requests the next one, so the speed is measured in degrees per frame and
		// depends on the frame rate.
		if (!stopped) {
			// 二次绘制
			invalidate();
		}
	}

	/** 尺寸改变后回调 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The bounds are inset by padding from the new size. The inner arc's rect is a copy of the
		// outer one, so the ring and the arc share the same oval.
		super.onSizeChanged(w, h, oldw, oldh);
		// 初始化绘制栏区域
		initBounds();
		// 初始化画笔
		initPaints();
	}
}
