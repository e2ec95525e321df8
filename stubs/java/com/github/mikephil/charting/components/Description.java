// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.components;

/**
 * The description text of a LineChart. Kept only: the chart draws no description.
 */
public class Description {

    /**
     * Starts empty, where the library's default text is "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
