// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A horizontal line across the chart at one y value (a probe's target). The getters are read by
 * LineChart when it draws.
 */
public class LimitLine {

    public enum LimitLabelPosition {
        CUSTOM_RIGHT
    }

    private final float limit;

    private final String label;

    private float lineWidth = 2f;

    private int lineColor = Color.RED;

    private float textSize = 9f;

    private float dashLength;

    private float dashSpace;

    private float dashPhase;

    /**
     * Kept only: the label is drawn at the right end of the line.
     */
    private LimitLabelPosition labelPosition = LimitLabelPosition.CUSTOM_RIGHT;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /**
     * Line width in dp.
     */
    public void setLineWidth(float width) {
        // Any width is kept here, where the library clamps it to between 0.2 and 12.
        this.lineWidth = width;
    }

    /**
     * Colour of the line and its label.
     */
    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /**
     * Dashes of the line, in dp. A space of 0 gives a solid line.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dashLength = lineLength;
        this.dashSpace = spaceLength;
        this.dashPhase = phase;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        this.labelPosition = position;
    }

    /**
     * Text size of the label, in dp.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * The dashes as {line, space, phase}, in dp.
     */
    public float[] getDash() {
        return new float[]{dashLength, dashSpace, dashPhase};
    }
}
