// A small stand-in written for this project for the library IndicatorDialog: only the members this
// app calls.
package com.jiang.android.indicatordialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A popup list shown under an anchor view: a Dialog whose window is placed at the anchor's
 * position on screen and holds one RecyclerView.
 */
public class IndicatorDialog {

    private final Dialog dialog;

    private final int width;

    private final int height;

    IndicatorDialog(Activity activity, int width, int height, int backgroundColor,
                    RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        this.width = width;
        // -1 wraps the list.
        this.height = height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView list = new RecyclerView(dialog.getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setBackgroundColor(backgroundColor);
        dialog.setContentView(list, new ViewGroup.LayoutParams(width, this.height));
        Window window = dialog.getWindow();
        // No dialog frame and no dimming: it looks like a menu, not a dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shows the popup below the anchor, its right edge at the anchor's right edge and kept on the
     * screen.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        // Screen coordinates, as getLocationOnScreen gives them, status bar included.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = Math.max(0, location[0] + anchor.getWidth() - width);
        params.y = location[1] + anchor.getHeight();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Dismisses the popup.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * true closes the popup on a touch outside it.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
