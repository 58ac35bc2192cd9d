/*
 * Maps a fraction f to a color on a three-stop gradient, blending each ARGB channel between the
 * first two stops for f up to 0.5 and between the last two above it. Every call reloads the three
 * stops from color resources into the static fields, so their initial values never reach the
 * result.
 */
package com.jalrarel.absworkouts;

import android.content.Context;
import android.graphics.Color;

public class ColorUtils {
	
 private static int FIRST_COLOR;

 private static int SECOND_COLOR = Color.YELLOW;
 private static int THIRD_COLOR = Color.RED;

 public static int getColor(Context context, float f) {

 FIRST_COLOR = context.getResources().getColor(R.color.Main_Red);

 SECOND_COLOR = context.getResources().getColor(R.color.Main_Orange);

 THIRD_COLOR = context.getResources().getColor(R.color.Main_Green);


   // pick the two colors to blend and the blend step
   int from;
   int to;
   float scale;
       // Each half of the 0..1 range is stretched to a full 0..1 step; for example f = 0.75 gives
       // nf = 0.25 and scale = 0.5, halfway between the second and third stops.
       if (f <= 0.5f) {
           scale = f * 2f;
           from = FIRST_COLOR;
           to = SECOND_COLOR;
       } else {
           float nf = f - 0.5f;
           scale = nf * 2f;
           from = SECOND_COLOR;
           to = THIRD_COLOR;
       }

   int A = ave(Color.alpha(from), Color.alpha(to), scale);
   int R = ave(Color.red(from), Color.red(to), scale);
   int G = ave(Color.green(from), Color.green(to), scale);
   int B = ave(Color.blue(from), Color.blue(to), scale);
   int finalColor = Color.argb(A,R,G,B);
   return finalColor;
 }

 private static int ave(final int start, final int end, final float step) {
     // Rounds the scaled channel difference, so step 0 returns start and step 1 returns end
     // exactly.
     return start + Math.round(step * (end - start));
 }
}
