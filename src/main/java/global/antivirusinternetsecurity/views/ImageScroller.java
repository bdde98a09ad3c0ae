package global.antivirusinternetsecurity.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import global.antivirusinternetsecurity.R;

public class ImageScroller extends FrameLayout {
    private ImageView ivLogo;
    private TextViewRoboto tvName;

    public ImageScroller(Context context) {
        this(context, null);
    }

    public ImageScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.scroller_layout,null,false);
        addView(layout);
        ivLogo = (ImageView)layout.getChildAt(0);
        tvName = (TextViewRoboto) layout.getChildAt(1);
        reset();
    }

    public void setLogo(Drawable drawable) {
        ivLogo.setImageDrawable(drawable);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void reset() {
        ivLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        tvName.setText("");
    }
}
