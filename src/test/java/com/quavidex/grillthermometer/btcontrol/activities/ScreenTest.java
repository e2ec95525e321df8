/*
 * row turns an adapter position into a child index by subtracting the first visible position.
 * rowText takes that row's first child as its label. clickRow goes through performItemClick, so
 * the list's item click listener runs as it would for a real tap.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Row helpers for the list screens: a list is laid out at a phone's size before its rows are
 * read or tapped, as it would be on screen.
 */
abstract class ScreenTest extends AppTest {

    static void layOut(View view) {
        // The width is exactly 1080 and the height at most 2400. A list only creates children for
        // rows that fit, so getChildAt gives null for rows beyond that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The row shown at a position. */
    static View row(ListView list, int position) {
        layOut(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text the row at a position shows. */
    static TextView rowText(ListView list, int position) {
        // Assumes every row is a ViewGroup whose first child is the TextView label.
        return (TextView) ((ViewGroup) row(list, position)).getChildAt(0);
    }

    /** Taps the row at a position as a user would. */
    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idle(0);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
