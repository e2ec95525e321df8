/*
 * Fits a content view to the window's visible area: when the bottom edge of the visible display
 * frame differs from the last reading, it sets the content height from it and requests layout;
 * unchanged readings do nothing.
 */
package com.selvenor.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    private   View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    final void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != lastVisibleHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeight;
            // Example: root height 1920 and bottom 1100 give a difference of 820, above 480, so
            // the height becomes 1100; a bottom of 1800 gives 120, so the height becomes 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                contentParams.height = usableHeightSansKeyboard - heightDifference; // keyboard is probably visible
            } else {
                contentParams.height = usableHeightSansKeyboard; // keyboard is probably hidden
            }
            contentView.requestLayout();
            lastVisibleHeight = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
