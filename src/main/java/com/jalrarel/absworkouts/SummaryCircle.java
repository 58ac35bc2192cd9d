/*
 * A TimerCircle subclass with no behaviour of its own; it only forwards the inflation context and
 * attributes to the parent.
 */
package com.jalrarel.absworkouts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The day summary's plan progress, 12 degrees a day.
 * Like TimerCircle, TOTAL_DEGREE is the sweep from 12 o'clock and the layout's integer
 * android:tag is the radius in dp.
 */
public class SummaryCircle extends TimerCircle {

    public SummaryCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
