/*
 * Custom gauge view that draws only from its fields. Every setter stores a value and calls
 * invalidate, and onDraw rebuilds the geometry from the current size on each pass. Stroke and text
 * sizes are converted from dp and sp once, in the constructor, so they follow the density at
 * creation time. Nothing is clamped, so callers must keep max above zero.
 */
package global.antivirusinternetsecurity.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import global.antivirusinternetsecurity.R;

/**
 * An open arc filled by progress/max, with the percentage in its middle and the bottom text
 * under it. While the percentage is hidden, a needle stands at the given angle instead, counted
 * in degrees from the arc's start.
 */
public class ArcProgress extends View {

    public static final int ARC_ANGLE = 270;
    /**
     * 90 + (360 - 270) / 2 = 135 degrees. Canvas angles run clockwise from three o'clock, so the
     * arc starts at lower left and the 270-degree sweep ends at 405 = 45 degrees, lower right.
     * That leaves the gap at the bottom for the bottom text.
     */
    private static final float START_ANGLE = 90 + (360 - ARC_ANGLE) / 2f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;
    private final float percentTextSize;
    private final float bottomTextSize;
    private final int finishedColor;

    /**
     * Must stay above zero, because onDraw divides by it. The integer division for the percentage
     * text throws when it is zero.
     */
    private int max = 100;
    /**
     * Not checked against max. A value above max sweeps past the end of the track and prints a
     * percentage over 100.
     */
    private int progress;
    private String bottomText = "";
    private boolean percentageVisible = true;
    /**
     * Degrees added to START_ANGLE, clockwise: 0 points at the arc's start, and 270 points at its
     * end.
     */
    private float needleAngle;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = Utils.dp2px(getResources(), 8);
        percentTextSize = Utils.sp2px(getResources(), 40);
        bottomTextSize = Utils.sp2px(getResources(), 16);
        finishedColor = getResources().getColor(R.color.colorCommon);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(finishedColor);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setPercentageVisible(boolean percentageVisible) {
        this.percentageVisible = percentageVisible;
        invalidate();
    }

    public void setNeedleAngle(float needleAngle) {
        this.needleAngle = needleAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps the whole stroke
        // inside the view. The rect fills the view, so a non-square view gives an oval arc.
        float half = strokeWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float cx = rect.centerX(), cy = rect.centerY();

        // The grey full-length track is drawn first, and the finished part is painted over it with
        // the same start.
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, START_ANGLE, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(finishedColor);
        // The float cast avoids integer truncation of the sweep. For example, progress 30 with max
        // 120 gives 270 * 30 / 120f = 67.5 degrees.
        canvas.drawArc(rect, START_ANGLE, ARC_ANGLE * progress / (float) max, false, arcPaint);

        if (percentageVisible) {
            textPaint.setTextSize(percentTextSize);
            // Integer math truncates: 30 * 100 / 120 = 25 gives "25%", and 1 of 3 gives "33%".
            // Moving the baseline down by a third of the text size roughly centres the digits
            // vertically.
            canvas.drawText(progress * 100 / max + "%", cx, cy + percentTextSize / 3, textPaint);
        } else {
            // Needle angle 0 gives 135 degrees: cos is negative and sin is positive, and canvas y
            // grows downward, so the needle points lower left, at the arc's start.
            double radians = Math.toRadians(START_ANGLE + needleAngle);
            // The length comes from the rect's width only and stops two stroke widths short of the
            // arc.
            float length = rect.width() / 2 - strokeWidth * 2;
            // Drawn with arcPaint, so the needle takes finishedColor, the stroke width and the
            // round cap that were last set on it.
            canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(radians)),
                    cy + (float) (length * Math.sin(radians)), arcPaint);
        }
        // textPaint is shared by both texts, so the size has to be set again before each one.
        textPaint.setTextSize(bottomTextSize);
        // The baseline sits one text height above the rect's bottom, inside the gap the arc leaves
        // open.
        canvas.drawText(bottomText, cx, rect.bottom - bottomTextSize, textPaint);
    }
}
