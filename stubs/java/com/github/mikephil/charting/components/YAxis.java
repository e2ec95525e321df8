// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical axis of a LineChart, with its limit lines. The chart scales the lines to the left
 * axis.
 */
public class YAxis extends AxisBase {

    /**
     * The chart reads only the left axis's lines and its behind-data flag, where the library draws
     * each axis's own.
     */
    private final List<LimitLine> limitLines = new ArrayList<>();

    private boolean limitLinesBehindData;

    /**
     * Adds a horizontal line at the limit's value.
     */
    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    /**
     * Removes all limit lines.
     */
    public void removeAllLimitLines() {
        limitLines.clear();
    }

    /**
     * true draws the limit lines under the data lines, false over them.
     */
    public void setDrawLimitLinesBehindData(boolean behindData) {
        this.limitLinesBehindData = behindData;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return limitLinesBehindData;
    }
}
