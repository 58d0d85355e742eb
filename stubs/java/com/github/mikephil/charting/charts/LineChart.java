/*
 * Stand-in (not the published library) for the line chart com.github.mikephil.charting, which no
 * registry serves: a small working view that keeps its data and draws it plainly (axes with their
 * labels, one polyline per data set, the description and the legend), revealing the lines from
 * left to right when animateX is called.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Keeps the chart's data and settings and draws them itself in onDraw, from the data range, the
 * axis settings and the offsets, with mPhaseX clipping the lines for animateX. It differs from the
 * library in some ways: axis labels are evenly spaced from the padded range rather than rounded to
 * round steps, both y axes share one range, and a data point's value label is formatted by the
 * left axis formatter rather than a formatter of its own data set. Each setter calls invalidate,
 * so changes show on the next draw.
 */
public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    /** Extra space under the chart, in dp. */
    private float mExtraBottomOffset;
    /** Share of the x range drawn (0..1), moved by animateX. */
    private float mPhaseX = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
        invalidate();
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float margin = 8 * density;
        int width = getWidth();
        int height = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);

        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", width / 2f, height / 2f, mPaint);
            return;
        }

        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (xMax == xMin) {
            xMax = xMin + 1;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        // The y range is padded by a tenth of its span at each end, or by 1 when every y is the
        // same. The lower end stops at 0 when padding would take a non-negative minimum below it.
        // For example, y from 2 to 12 gives a space of 1 and a range of 1 to 13, while y from 0.5
        // to 10.5 gives a range of 0 to 11.5.
        float space = (yMax - yMin) == 0 ? 1 : (yMax - yMin) * 0.1f;
        yMax += space;
        yMin = (yMin >= 0 && yMin - space < 0) ? 0 : yMin - space;

        // Labels and the space they take
        float[] yValues = axisValues(yMin, yMax, mAxisLeft.getLabelCount(), mAxisLeft.getGranularity());
        float[] yValuesRight = axisValues(yMin, yMax, mAxisRight.getLabelCount(), mAxisRight.getGranularity());
        float[] xValues = axisValues(xMin, xMax, mXAxis.getLabelCount(), mXAxis.getGranularity());
        float leftSpace = mAxisLeft.isEnabled() ? labelsWidth(mAxisLeft, yValues, density) + margin : 0;
        float rightSpace = mAxisRight.isEnabled() ? labelsWidth(mAxisRight, yValuesRight, density) + margin : 0;
        float xLabelsHeight = mXAxis.isEnabled() ? xLabelsHeight(xValues, density) + margin / 2 : 0;
        float legendHeight = mLegend.isEnabled() ? mLegend.getTextSize() * density + margin : 0;

        float left = margin + leftSpace;
        float right = width - margin - rightSpace;
        float top = margin + (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelsHeight : 0);
        float bottom = height - margin - mExtraBottomOffset * density - legendHeight
                - (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelsHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }

        // Axes
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(density);
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, mPaint);
            mPaint.setTextSize(mAxisLeft.getTextSize() * density);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yValues) {
                canvas.drawText(mAxisLeft.getFormattedLabel(v), left - margin / 2,
                        toY(v, yMin, yMax, top, bottom) + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, mPaint);
            mPaint.setTextSize(mAxisRight.getTextSize() * density);
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (float v : yValuesRight) {
                canvas.drawText(mAxisRight.getFormattedLabel(v), right + margin / 2,
                        toY(v, yMin, yMax, top, bottom) + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            boolean atBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float axisY = atBottom ? bottom : top;
            canvas.drawLine(left, axisY, right, axisY, mPaint);
            mPaint.setTextSize(mXAxis.getTextSize() * density);
            float angle = mXAxis.getLabelRotationAngle();
            mPaint.setTextAlign(angle == 0 ? Paint.Align.CENTER : (atBottom ? Paint.Align.RIGHT : Paint.Align.LEFT));
            for (float v : xValues) {
                float x = toX(v, xMin, xMax, left, right);
                float y = atBottom ? axisY + margin / 2 + (angle == 0 ? mPaint.getTextSize() : 0) : axisY - margin / 2;
                canvas.save();
                canvas.rotate(-angle, x, y);
                canvas.drawText(mXAxis.getFormattedLabel(v), x, y, mPaint);
                canvas.restore();
            }
        }

        // Lines, up to the animated share of the x range
        float xLimit = xMin + (xMax - xMin) * mPhaseX;
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(2 * density);
            Entry previous = null;
            for (Entry e : entries) {
                if (e.getX() > xLimit) {
                    break;
                }
                float x = toX(e.getX(), xMin, xMax, left, right);
                float y = toY(e.getY(), yMin, yMax, top, bottom);
                if (previous != null) {
                    canvas.drawLine(toX(previous.getX(), xMin, xMax, left, right),
                            toY(previous.getY(), yMin, yMax, top, bottom), x, y, mPaint);
                }
                canvas.drawCircle(x, y, 3 * density, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(9 * density);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), x, y - 5 * density, mPaint);
                    mPaint.setColor(set.getColor());
                }
                previous = e;
            }
        }

        // Description (lower right) and legend (lower left)
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(mDescription.getTextSize() * density);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), width - margin, height - margin, mPaint);
        }
        if (mLegend.isEnabled()) {
            float size = mLegend.getTextSize() * density;
            float x = margin;
            mPaint.setTextSize(size);
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (LineDataSet set : mData.getDataSets()) {
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, height - margin - size, x + size, height - margin, mPaint);
                x += size * 1.5f;
                String label = set.getLabel() == null ? "" : set.getLabel();
                mPaint.setColor(Color.BLACK);
                canvas.drawText(label, x, height - margin, mPaint);
                x += mPaint.measureText(label) + size;
            }
        }
    }

    /** count values from min to max, spaced at least granularity apart. */
    private static float[] axisValues(float min, float max, int count, float granularity) {
        // Splits the range into count minus 1 equal steps, with no rounding to round numbers. A
        // granularity larger than the step replaces it, and count is recomputed. For example, a
        // range of 0 to 4 with 6 labels and granularity 1 gives steps of 1 and 5 values, 0 to 4.
        float step = (max - min) / (count - 1);
        if (granularity > 0 && step < granularity) {
            step = granularity;
            count = (int) ((max - min) / step) + 1;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + step * i;
        }
        return values;
    }

    private float labelsWidth(YAxis axis, float[] values, float density) {
        mPaint.setTextSize(axis.getTextSize() * density);
        float widest = 0;
        for (float v : values) {
            widest = Math.max(widest, mPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest;
    }

    private float xLabelsHeight(float[] values, float density) {
        mPaint.setTextSize(mXAxis.getTextSize() * density);
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float tallest = 0;
        for (float v : values) {
            String label = mXAxis.getFormattedLabel(v);
            mPaint.getTextBounds(label, 0, label.length(), mTextBounds);
            float w = mPaint.measureText(label);
            float h = mTextBounds.height();
            tallest = (float) Math.max(tallest, Math.abs(w * Math.sin(angle)) + Math.abs(h * Math.cos(angle)));
        }
        return tallest;
    }

    private static float toX(float value, float min, float max, float left, float right) {
        return left + (value - min) / (max - min) * (right - left);
    }

    private static float toY(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }
}
