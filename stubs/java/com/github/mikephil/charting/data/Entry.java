// A small stand-in written for this project for the library MPAndroidChart: only the members this
// app calls.
package com.github.mikephil.charting.data;

/**
 * One point of a chart line: x (minutes in MainActivity) and y (a temperature).
 */
public class Entry {

    private final float x;

    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Sets y, e.g. when MainActivity converts the stored points to the other unit.
     */
    public void setY(float y) {
        this.y = y;
    }
}
