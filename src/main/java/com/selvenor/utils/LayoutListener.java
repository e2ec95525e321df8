/*
 * Forwards each global layout pass to the held workaround, which rechecks the visible height.
 */
package com.selvenor.utils;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    AndroidBug5497Workaround workaround;

    @Override
    public void onGlobalLayout() {
        workaround.possiblyResizeChildOfContent();
    }
}
