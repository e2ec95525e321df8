// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each data set as a polyline in its colour, scaled to the x axis range and the left axis
 * range, with the grid, the axis lines, the labels of both axes and the left axis's limit lines.
 * The axes live as long as the chart; setData only replaces the lines.
 */
public class LineChart extends View {

    /**
     * Grid lines always take this fixed light grey at 1 dp, where the library's default grid
     * colour is Color.GRAY.
     */
    private static final int GRID_COLOR = 0xFFDDDDDD;

    private static final int GRID_BACKGROUND_COLOR = 0xFFF0F0F0;

    /**
     * Width of the data lines, in dp.
     */
    private static final float DATA_LINE_WIDTH = 1.5f;

    /**
     * Space between the labels and the plot area, in dp.
     */
    private static final float LABEL_GAP = 4f;

    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis();

    private final YAxis axisRight = new YAxis();

    private final Legend legend = new Legend();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private final float density;

    private LineData data;

    /**
     * Kept only: the chart draws no description.
     */
    private Description description = new Description();

    /**
     * Empty by default, so nothing shows while there is no data, where the library shows a default
     * message.
     */
    private String noDataText = "";

    /**
     * Kept only: the chart has no touch gestures.
     */
    private boolean touchEnabled = true;

    private boolean drawGridBackground;

    /**
     * The plot area of the current draw: left, top, right, bottom in pixels.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Only stores the lines and redraws; unlike the library, it computes no axis ranges or offsets
     * from them.
     */
    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Text drawn in the middle while there is no data.
     */
    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * true fills the plot area with a light grey.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            if (!TextUtils.isEmpty(noDataText)) {
                setTextPaint(axisLeft.getTextColor(), axisLeft.getTextSize(), Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        measurePlotArea();
        if (right <= left || bottom <= top) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawGrid(canvas);
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawData(canvas);
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawAxisLines(canvas);
        drawLabels(canvas);
    }

    /**
     * Leaves room for the y labels at the sides, the x labels below, and half a label above the
     * top and beside the right end so the outer labels are not cut.
     */
    private void measurePlotArea() {
        float gap = LABEL_GAP * density;
        left = getPaddingLeft() + yLabelWidth(axisLeft);
        top = getPaddingTop() + textHeight(axisLeft) / 2f;
        float halfXLabel = 0f;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            setTextPaint(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            halfXLabel = paint.measureText(xAxis.getFormattedLabel(xAxis.getMaximum())) / 2f;
        }
        right = getWidth() - getPaddingRight() - Math.max(yLabelWidth(axisRight), halfXLabel + gap);
        bottom = getHeight() - getPaddingBottom();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            bottom -= textHeight(xAxis) + gap;
        }
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return LABEL_GAP * density;
        }
        setTextPaint(axis.getTextColor(), axis.getTextSize(), Paint.Align.LEFT);
        float widest = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(labelValue(axis, i))));
        }
        return widest + 2 * LABEL_GAP * density;
    }

    private float textHeight(AxisBase axis) {
        setTextPaint(axis.getTextColor(), axis.getTextSize(), Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    private void drawGrid(Canvas canvas) {
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            setLinePaint(GRID_COLOR, 1f, axisLeft.getGridDash());
            for (int i = 0; i < axisLeft.getLabelCount(); i++) {
                float y = toPixelY(axisLeft, labelValue(axisLeft, i));
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            setLinePaint(GRID_COLOR, 1f, xAxis.getGridDash());
            for (int i = 0; i < xAxis.getLabelCount(); i++) {
                float x = toPixelX(labelValue(xAxis, i));
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine limitLine : axisLeft.getLimitLines()) {
            float y = toPixelY(axisLeft, limitLine.getLimit());
            if (y < top || y > bottom) {
                continue;
            }
            setLinePaint(limitLine.getLineColor(), limitLine.getLineWidth(), limitLine.getDash());
            canvas.drawLine(left, y, right, y, paint);
            if (!TextUtils.isEmpty(limitLine.getLabel())) {
                setTextPaint(limitLine.getLineColor(), limitLine.getTextSize(), Paint.Align.RIGHT);
                float offset = limitLine.getLineWidth() * density + LABEL_GAP * density / 2f;
                canvas.drawText(limitLine.getLabel(), right - LABEL_GAP * density, y - offset, paint);
            }
        }
    }

    private void drawData(Canvas canvas) {
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet dataSet = data.getDataSetByIndex(i);
            if (dataSet.getEntryCount() < 2) {
                continue;
            }
            path.reset();
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                Entry entry = dataSet.getEntryForIndex(j);
                float x = toPixelX(entry.getX());
                // Every set is scaled to the left axis, where the library scales each set to the
                // axis it depends on, which is the left one by default.
                float y = toPixelY(axisLeft, entry.getY());
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            setLinePaint(dataSet.getColor(), DATA_LINE_WIDTH, null);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    private void drawAxisLines(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            setLinePaint(xAxis.getAxisLineColor(), 1f, null);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            setLinePaint(axisLeft.getAxisLineColor(), 1f, null);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            setLinePaint(axisRight.getAxisLineColor(), 1f, null);
            canvas.drawLine(right, top, right, bottom, paint);
        }
    }

    private void drawLabels(Canvas canvas) {
        float gap = LABEL_GAP * density;
        drawYLabels(canvas, axisLeft, left - gap, Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, right + gap, Paint.Align.LEFT);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            setTextPaint(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            float baseline = bottom + gap - paint.getFontMetrics().ascent;
            for (int i = 0; i < xAxis.getLabelCount(); i++) {
                float value = labelValue(xAxis, i);
                canvas.drawText(xAxis.getFormattedLabel(value), toPixelX(value), baseline, paint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        setTextPaint(axis.getTextColor(), axis.getTextSize(), align);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so the text's middle sits on the value's height.
        float centre = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = labelValue(axis, i);
            canvas.drawText(axis.getFormattedLabel(value), x, toPixelY(axis, value) + centre, paint);
        }
    }

    /**
     * The value of label index of the axis: count labels spread evenly from the minimum to the
     * maximum, both included. For example 6 labels from 0 to 250 are 0, 50, ..., 250.
     */
    private static float labelValue(AxisBase axis, int index) {
        int count = axis.getLabelCount();
        if (count < 2) {
            return axis.getMinimum();
        }
        return axis.getMinimum() + index * (axis.getMaximum() - axis.getMinimum()) / (count - 1);
    }

    private float toPixelX(float x) {
        return left + (x - xAxis.getMinimum()) / range(xAxis) * (right - left);
    }

    private float toPixelY(YAxis axis, float y) {
        return bottom - (y - axis.getMinimum()) / range(axis) * (bottom - top);
    }

    /**
     * The span of the axis, 1 when the maximum is not above the minimum.
     */
    private static float range(AxisBase axis) {
        float range = axis.getMaximum() - axis.getMinimum();
        return range > 0 ? range : 1f;
    }

    /**
     * Width in dp; dash as {line, space, phase} in dp, solid when null or either part is 0.
     */
    private void setLinePaint(int color, float width, float[] dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width * density);
        if (dash != null && dash[0] > 0 && dash[1] > 0) {
            paint.setPathEffect(new DashPathEffect(new float[]{dash[0] * density, dash[1] * density},
                    dash[2] * density));
        } else {
            paint.setPathEffect(null);
        }
    }

    /**
     * Size in dp.
     */
    private void setTextPaint(int color, float size, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setTextSize(size * density);
        paint.setTextAlign(align);
    }
}
