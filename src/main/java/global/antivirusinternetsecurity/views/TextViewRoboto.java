package global.antivirusinternetsecurity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in Roboto, which is Android's own default face.
 */
public class TextViewRoboto extends TextView {

    /**
     * Adds no behaviour to TextView: both constructors only pass through, so the typeface is the
     * theme's.
     */
    public TextViewRoboto(Context context) {
        super(context);
    }

    public TextViewRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
