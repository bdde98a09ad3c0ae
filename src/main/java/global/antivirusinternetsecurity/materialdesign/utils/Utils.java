/*
 * Converts dp to pixels and finds a view's offset from the activity's content view.
 */
package global.antivirusinternetsecurity.materialdesign.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {

    /**
     * The cast truncates toward zero, so any fractional pixel is dropped.
     */
    public static int dpToPx(float dp, Resources r) {
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Adds getTop up through the parent chain until it reaches the view whose id is
     * android.R.id.content. The view must have that ancestor, and every parent on the way must be
     * a View.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
