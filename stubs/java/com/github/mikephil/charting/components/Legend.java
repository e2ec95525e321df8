// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.components;

/**
 * The legend of a LineChart. Kept only: the chart draws no legend.
 */
public class Legend {

    /**
     * Only EMPTY exists here, where the library's enum also has forms such as SQUARE, CIRCLE and
     * LINE.
     */
    public enum LegendForm {
        EMPTY
    }

    private LegendForm form;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
