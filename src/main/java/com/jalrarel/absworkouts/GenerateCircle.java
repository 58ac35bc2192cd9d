/*
 * Makes the inherited TimerCircle arc take its colour from the public ArcColor field, which
 * callers write directly before the view redraws.
 */
package com.jalrarel.absworkouts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plan animation's arc: a TimerCircle drawn in ArcColor, which GenerateActivity sets on each
 * tick together with TOTAL_DEGREE.
 */
public class GenerateCircle extends TimerCircle {

    public int ArcColor;

    public GenerateCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getArcColor() {
        return ArcColor;
    }
}
