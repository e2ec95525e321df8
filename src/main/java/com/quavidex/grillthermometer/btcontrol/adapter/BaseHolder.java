/*
 * Fills a subclass's @Bind fields from the row view through ButterKnife as soon as the holder is
 * constructed.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseHolder {

    public BaseHolder(View view) {
        ButterKnife.bind(this, view);

    }
}
