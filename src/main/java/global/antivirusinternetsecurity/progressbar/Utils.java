/*
 * Converts dp and sp to pixel floats using the display density.
 */
package global.antivirusinternetsecurity.progressbar;

import android.content.res.Resources;

public class Utils {

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 makes a later int cast round to the nearest pixel, for example 3 dp at
        // density 1.5 gives 5.0, which casts to 5.
        return  dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp){
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
