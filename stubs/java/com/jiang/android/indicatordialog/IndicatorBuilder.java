// A small stand-in written for this project for the library IndicatorDialog: only the members this
// app calls.
package com.jiang.android.indicatordialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

/**
 * Collects the looks and the list of a popup menu; create() builds it.
 */
public class IndicatorBuilder {

    private final Activity activity;

    private int width;

    /**
     * -1 wraps the list's height.
     */
    private int height = -1;

    private int backgroundColor = Color.WHITE;

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView.Adapter<?> adapter;

    public IndicatorBuilder(Activity activity) {
        this.activity = activity;
        this.width = activity.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * Width of the popup in pixels.
     */
    public IndicatorBuilder width(int width) {
        this.width = width;
        return this;
    }

    /**
     * Height of the popup in pixels, -1 to wrap the list.
     */
    public IndicatorBuilder height(int height) {
        this.height = height;
        return this;
    }

    public IndicatorBuilder bgColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public IndicatorBuilder layoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndicatorBuilder adapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * The values below are looks the popup does not use.
     */
    public IndicatorBuilder d(int value) {
        return this;
    }

    public IndicatorBuilder e(int value) {
        return this;
    }

    public IndicatorBuilder f(int value) {
        return this;
    }

    public IndicatorBuilder a(boolean value) {
        return this;
    }

    public IndicatorBuilder a(float value) {
        return this;
    }

    public IndicatorDialog create() {
        return new IndicatorDialog(activity, width, height, backgroundColor, layoutManager, adapter);
    }
}
