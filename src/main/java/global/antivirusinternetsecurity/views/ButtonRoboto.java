/*
 * Adds no behaviour to Button: both constructors pass straight through, so the text uses whatever
 * typeface the theme supplies.
 */
package global.antivirusinternetsecurity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in Roboto, which is Android's own default face.
 */
public class ButtonRoboto extends Button {

    public ButtonRoboto(Context context) {
        super(context);
    }

    public ButtonRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
