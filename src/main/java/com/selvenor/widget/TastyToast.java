/*
 * Stateless singleton that passes the string resource to Toast.makeText with LENGTH_SHORT; the
 * type argument does not change what is shown.
 */
package com.selvenor.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen.
 */
public class TastyToast {

    private static final TastyToast INSTANCE = new TastyToast();

    private TastyToast() {
    }

    public static TastyToast getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the text as a short Toast.
     *
     * @param type the kind of message; it would only change the look, and the plain Toast has one
     *             look for all
     */
    public void show(Context context, int textRes, int type) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }
}
