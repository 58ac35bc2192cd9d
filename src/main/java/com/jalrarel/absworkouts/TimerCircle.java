package com.jalrarel.absworkouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TimerCircle extends View {

    /**
     * Callers set this and then call invalidate(). 360 draws a full disc.
     */
    public float TOTAL_DEGREE = 0; // Sweep angle of the drawn arc, in degrees


    /**
     * Start angle of the arc. 3 o'clock is 0 degrees, 12 o'clock is -90 degrees
     */
    private int START_DEGREE = -90;
    private int mOuterRadius; 
    private RectF mOvalRect = null;
	
	  /**
	   * Field initialisers run after the View constructor has read android:tag. The layout must
	   * therefore set the tag to an integer, which is used as the radius in dp.
	   */
	  int width = Integer.parseInt(getTag().toString()); // Radius in dp, taken from the view's tag
    private Paint mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

 
    public TimerCircle(Context context) {
        this(context, null);
    }

    public TimerCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        	mOuterRadius=(int) MainActivity.convertDpToPixel(width, context); // Convert to the appropriate pixel
    }

    
    int getArcColor() {
        return getResources().getColor(R.color.Main_BlueLight2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The oval is built only once, centred on the view's size at the first draw.
        if (mOvalRect == null) {
            mOvalRect = new RectF(width / 2 - mOuterRadius, height / 2 - mOuterRadius,width / 2 + mOuterRadius, height / 2 + mOuterRadius);
        }
        mPaint.setColor(getArcColor()); // Main_BlueLight2 unless a subclass gives its own
        mPaint.setStyle(Paint.Style.FILL);
        // useCenter true fills a pie wedge starting at 12 o'clock.
        canvas.drawArc(mOvalRect, START_DEGREE, TOTAL_DEGREE, true, mPaint);
        super.onDraw(canvas);
    }

}
