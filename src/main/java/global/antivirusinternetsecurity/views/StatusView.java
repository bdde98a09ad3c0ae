package global.antivirusinternetsecurity.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import global.antivirusinternetsecurity.R;
import global.antivirusinternetsecurity.helpers.DataKeeper;

public class StatusView extends FrameLayout {
    private View view;
    private ImageView ivStatus;
    private TextViewRoboto tvStatus;
    private TextViewRoboto tvLastScanned;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.status_view,this,false);
        ivStatus = view.findViewById(R.id.ivStatus);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvLastScanned = view.findViewById(R.id.tvLastScanned);
        setData();
        addView(view);
    }

    private void setData() {
        String lastScan;
        if (TextUtils.isEmpty(DataKeeper.getLastCheckTime(getContext()))) {
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_alert_outline_grey600_36dp));
            ivStatus.setColorFilter(getContext().getResources().getColor(R.color.colorAttention));
            tvStatus.setText(R.string.suspicious);
            lastScan = getContext().getString(R.string.never_scanned);
        } else {
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_marked_circle_grey600_36dp));
            ivStatus.setColorFilter(getContext().getResources().getColor(R.color.colorOk));
            tvStatus.setText(R.string.protected_str);
            lastScan = getContext().getString(R.string.last_scan) + DataKeeper.getLastCheckTime(getContext());
        }
        tvLastScanned.setText(lastScan);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        setData();
    }
}
