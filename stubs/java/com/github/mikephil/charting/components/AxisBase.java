// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * What the x axis and the y axes share: the range, the labels and the grid. The getters are read
 * by LineChart when it draws.
 */
public abstract class AxisBase {

    private boolean enabled = true;

    /**
     * Fixed defaults of 0 to 100 here, where the library derives the range from the data unless a
     * minimum or maximum is set.
     */
    private float minimum = 0f;

    private float maximum = 100f;

    private int labelCount = 6;

    /**
     * Kept only: the labels are always spread evenly from the minimum to the maximum.
     */
    private boolean forceLabels;

    private IAxisValueFormatter formatter;

    private boolean drawLabels = true;

    private boolean drawAxisLine = true;

    private boolean drawGridLines = true;

    private int textColor = Color.BLACK;

    private float textSize = 10f;

    private int axisLineColor = Color.GRAY;

    private float gridDashLength;

    private float gridDashSpace;

    private float gridDashPhase;

    /**
     * Shows or hides the whole axis.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Text size of the labels, in dp.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Colour of the labels.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Colour of the axis line.
     */
    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setAxisMaximum(float maximum) {
        this.maximum = maximum;
    }

    /**
     * Draws count labels, evenly spaced from the minimum to the maximum, both included.
     */
    public void setLabelCount(int count, boolean force) {
        // No clamping here, where the library keeps the count between 2 and 25; in this chart a
        // count of 1 draws one label at the minimum, and 0 or less draws none.
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /**
     * Dashes of the grid lines, in dp. A space of 0 gives solid lines.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDashLength = lineLength;
        this.gridDashSpace = spaceLength;
        this.gridDashPhase = phase;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getMinimum() {
        return minimum;
    }

    public float getMaximum() {
        return maximum;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * The label for a value: the formatter's text, or the whole number without one.
     */
    public String getFormattedLabel(float value) {
        // Without a formatter the value is cut toward zero, so 37.9 gives "37", where the library
        // falls back to its default formatter with decimals.
        if (formatter == null) {
            return String.valueOf((int) value);
        }
        return formatter.getFormattedValue(value, this);
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /**
     * The grid's dashes as {line, space, phase}, in dp.
     */
    public float[] getGridDash() {
        return new float[]{gridDashLength, gridDashSpace, gridDashPhase};
    }
}
