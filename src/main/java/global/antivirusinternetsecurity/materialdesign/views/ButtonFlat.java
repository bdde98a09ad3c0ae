/*
 * Gives Button the platform's borderless style as its default attribute, so attributes set in the
 * layout still apply over it.
 */
package global.antivirusinternetsecurity.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button: the word from the layout's android:text, with no raised background.
 */
public class ButtonFlat extends Button {

    /**
     * There is only this two-argument constructor, so the button can be inflated from XML but not
     * built with new ButtonFlat(context).
     */
    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
    }
}
