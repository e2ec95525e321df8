// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * One line of a chart. It keeps the caller's list itself, not a copy, so points the caller adds
 * later are drawn on the next redraw.
 */
public class LineDataSet {

    public enum Mode {
        CUBIC_BEZIER
    }

    private final List<Entry> entries;

    /**
     * Black by default here, where the library starts a set with a light blue, Color.rgb(140, 234,
     * 255).
     */
    private int color = Color.BLACK;

    /**
     * Kept only: the chart draws no circles at the points.
     */
    private boolean drawCircles = true;

    /**
     * Kept only: the chart writes no values at the points.
     */
    private boolean drawValues = true;

    /**
     * Kept only: the chart joins the points with straight lines.
     */
    private Mode mode;

    /**
     * @param label not drawn: the charts of this app show no legend
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    /**
     * Sets the line colour.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Tells the set that its entries changed. The chart reads the list on every draw, so there is
     * nothing to recompute; the caller redraws with invalidate().
     */
    public void notifyDataSetChanged() {
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /**
     * The line colour, read by LineChart when it draws.
     */
    public int getColor() {
        return color;
    }
}
