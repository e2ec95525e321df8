/*
 * Title bar image action built with 0 whose performAction does nothing.
 */
package com.selvenor.utils;

import android.view.View;

import com.selvenor.widget.TitleBar;

class NoOpImageAction extends TitleBar.ImageAction {
    protected NoOpImageAction() {
        super(0);
    }

    @Override
    public void performAction(View v) {

    }
}
