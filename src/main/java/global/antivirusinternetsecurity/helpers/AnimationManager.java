/*
 * Builds a pulse animation that scales a view up to 1.2 times on both axes and back again; the
 * caller must start it.
 */
package global.antivirusinternetsecurity.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationManager {

    public static Animator getScaleAnimator(View view){
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);

        // One repeat in REVERSE mode plays the growth once and the shrink once, so the view
        // returns to the scale it had when the animation started.
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
        return scaleAnimation;
    }
}
