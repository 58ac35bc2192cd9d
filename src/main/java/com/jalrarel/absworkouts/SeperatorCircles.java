/*
 * Custom view that draws three filled dots along its vertical centre. An orange dot with a 3 dp
 * radius touches the left edge, a blue dot with a 5 dp radius sits at the horizontal middle, and a
 * green 3 dp dot touches the right edge. Every size goes through MainActivity.convertDpToPixel
 * with the stored context, so the dots scale with screen density.
 */
package com.jalrarel.absworkouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SeperatorCircles extends View {
	public int TOTAL_DEGREE = 300;
	private int START_DEGREE = -90;
	private int mInnerRadius;
	private int mOuterRadius;
	private RectF mOvalRect = null;
	private RectF mOvalRectBack = null;
	private int mItemCount = 1;
	private Paint mPaint;

	private int mSweepAngle;
	Context MainContext;
	int width = 10;

	public SeperatorCircles(Context context) {
		this(context, null);
		MainContext = context;
	}

	public SeperatorCircles(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		MainContext = context;
	}

	/**
	 * The shorter constructors chain here, so the paint and radii are set up once whichever one
	 * the system calls. The radii come from width: 10 dp outer and 10 - 3 = 7 dp inner.
	 */
	public SeperatorCircles(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		MainContext = context;
		// create paint object
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mInnerRadius = (int) MainActivity.convertDpToPixel((width - 3), context);
		mOuterRadius = (int) MainActivity.convertDpToPixel(width, context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int measuredWidth = this.getWidth();
		final int measuredHeight = this.getHeight();

		// Left
		mPaint.setColor(getResources().getColor(R.color.Main_Orange));
		mPaint.setStyle(Paint.Style.FILL);
		// The centre x equals the radius, so the dot's left edge lands exactly on x 0. At density
		// 2, for example, 3 dp gives both a 6 px centre and a 6 px radius.
		canvas.drawCircle((int) MainActivity.convertDpToPixel(3, MainContext),
				measuredHeight / 2, (int) MainActivity.convertDpToPixel(3, MainContext),
				mPaint);

		// Center
		mPaint.setColor(getResources().getColor(R.color.Main_Blue));
		mPaint.setStyle(Paint.Style.FILL);
		// Integer division puts the centre half a pixel left of, or above, true centre when the
		// width or height is odd.
		canvas.drawCircle(measuredWidth / 2, measuredHeight / 2,
				(int) MainActivity.convertDpToPixel(5, MainContext), mPaint);

		// Right
		mPaint.setColor(getResources().getColor(R.color.Main_Green));
		mPaint.setStyle(Paint.Style.FILL);
		// This mirrors the left dot: it is inset by its own radius, so its right edge meets the
		// view's width.
		canvas.drawCircle(measuredWidth - (int) MainActivity.convertDpToPixel(3, MainContext),
				measuredHeight / 2, (int) MainActivity.convertDpToPixel(3, MainContext),
				mPaint);

		super.onDraw(canvas);

	}
}
