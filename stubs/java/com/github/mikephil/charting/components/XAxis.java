// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a LineChart.
 */
public class XAxis extends AxisBase {

    /**
     * Only BOTTOM exists here, where the library also has TOP, which is its default.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Kept only: the chart draws the x axis at the bottom.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
