package global.antivirusinternetsecurity.views;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import global.antivirusinternetsecurity.R;
import global.antivirusinternetsecurity.helpers.DataKeeper;
import global.antivirusinternetsecurity.helpers.ResultModel;
import global.antivirusinternetsecurity.optimus.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ResultMessage extends FrameLayout {
    private TextViewRoboto tvAbort;
    private ListView lvResult;
    private ImageView ivOk;
    private Handler handler = new Handler();
    private final int maxJunkDays = 5;

    public ResultMessage(Context context) {
        this(context, null);
    }

    public ResultMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.result_message, this, false);
        tvAbort = view.findViewById(R.id.tvAbort);
        lvResult = view.findViewById(R.id.lvResult);
        ivOk = view.findViewById(R.id.ivOk);
        addView(view);
        setData();
    }

    public void setData() {
        if (App.isCheckCanceled) {
            tvAbort.setVisibility(View.VISIBLE);
            tvAbort.setText(getContext().getString(R.string.stopped) + App.checkedApps + "/" + App.allApps + getContext().getString(R.string.apps_checked));
        } else {
            tvAbort.setVisibility(View.GONE);
        }

        ResultModel rm1 = new ResultModel(R.drawable.ic_delete_grey600_36dp, getJunkSizeHours(), getContext().getString(R.string.junk_is_cleaned));
        ResultModel rm2 = new ResultModel(R.drawable.ic_shield_grey600_36dp, "0", getContext().getString(R.string.viruses_detected));

        List<ResultModel> resultModels = new ArrayList<>();
        resultModels.add(rm1);
        resultModels.add(rm2);
        lvResult.setAdapter(new ResultAdapter(getContext(), resultModels));
    }

    private String getJunkSize() {
        String result = "0";
        if (!App.isCheckCanceled) {
            if (isFirstTime()) {
                result = String.valueOf(new Random().nextInt(100) + 150);
            } else {
                int daysSinceCheck = (int) ((System.currentTimeMillis() - DataKeeper.getLastCheckTimeMillis(getContext())) / DateUtils.DAY_IN_MILLIS);
                if (daysSinceCheck > maxJunkDays) {
                    daysSinceCheck = maxJunkDays;
                }
                if (daysSinceCheck == 0) {
                    result = "0";
                } else {
                    result = String.valueOf(new Random().nextInt(daysSinceCheck * 50));
                }

            }
        }
        return result;
    }

    private String getJunkSizeHours() {
        String result = "0";
        if (!App.isCheckCanceled) {
            if (isFirstTime()) {
                result = String.valueOf(new Random().nextInt(100) + 100);
            } else {
                int hoursSinceCheck = (int) ((System.currentTimeMillis() - DataKeeper.getLastCheckTimeMillis(getContext())) / DateUtils.HOUR_IN_MILLIS);
                if (hoursSinceCheck > 24) {
                    hoursSinceCheck = 24;
                }
                if (hoursSinceCheck < 5) {
                    hoursSinceCheck = 0;
                }
                if (hoursSinceCheck == 0) {
                    result = "0";
                } else {
                    result = String.valueOf((hoursSinceCheck * 2) + new Random().nextInt(hoursSinceCheck * 4));
                }

            }
        }
        return result;
    }

    private boolean isFirstTime() {
        return DataKeeper.getLastCheckTimeMillis(getContext()) == -1;
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        ivOk.setOnClickListener(listener);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        setData();
    }

    private static class ResultAdapter extends ArrayAdapter<ResultModel> {

        public ResultAdapter(Context context, List<ResultModel> list) {
            super(context, R.layout.result_item, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.result_item, parent, false);
            ImageView ivResultItem = view.findViewById(R.id.ivResultItem);
            TextView tvBig = view.findViewById(R.id.tvBig);
            TextView tvSmall = view.findViewById(R.id.tvSmall);
            ResultModel rm = getItem(position);
            ivResultItem.setImageDrawable(getContext().getResources().getDrawable(rm.getImage()));
            if (position == 0) {
                if ("0".equals(rm.getFirst())) {
                    ivResultItem.setColorFilter(getContext().getResources().getColor(R.color.colorCommon));
                    tvBig.setTextColor(getContext().getResources().getColor(R.color.colorCommon));
                } else {
                    ivResultItem.setColorFilter(getContext().getResources().getColor(R.color.colorAttention));
                    tvBig.setTextColor(getContext().getResources().getColor(R.color.colorAttention));
                }
            } else if (position == 1) {
                if ("0".equals(rm.getFirst())) {
                    ivResultItem.setColorFilter(getContext().getResources().getColor(R.color.colorCommon));
                    tvBig.setTextColor(getContext().getResources().getColor(R.color.colorCommon));
                }
            }
            tvBig.setText(rm.getFirst());
            tvSmall.setText(rm.getSecond());

            return view;
        }
    }
}
