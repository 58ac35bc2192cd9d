/*
 * A TimerCircle subclass that adds nothing of its own: it keeps all the inherited drawing and only
 * passes the inflation context and attributes up to the parent constructor.
 */
package com.jalrarel.absworkouts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Progress ring of the workout's repetition, exercise and series counters.
 * Like TimerCircle, TOTAL_DEGREE is the sweep from 12 o'clock and the layout's integer
 * android:tag is the radius in dp.
 */
public class CircleLayout extends TimerCircle {

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
