/*
 * Horizontal LinearLayout that builds its three children in the constructor: a home TextView with
 * id R.id.home, a title TextView that takes the remaining width, and a layout holding image
 * actions. The title is read once from the enclosing activity at construction. setImmersive adds
 * the status bar's height to the top padding and minimum height, and onMeasure enlarges an exact
 * height by the same amount, so the content keeps its size below the status bar. Actions are
 * appended in call order and removed together by removeAllActions.
 */
package com.selvenor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.R;

/**
 * The bar at the top of a screen: a "Back" home control at the left (hidden until
 * setDisplayShowHomeEnabled(true)), the label of the activity, and a row of image actions at the
 * right. The children are built here, so the home control (id home) can be bound right after
 * setContentView.
 */
public class TitleBar extends LinearLayout {

    /**
     * Used when the platform's status bar height can't be read.
     */
    private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 24;

    /**
     * Height of the bar's content when the layout wraps it.
     */
    private static final int MIN_CONTENT_HEIGHT_DP = 48;

    private final TextView homeView;

    private final TextView titleView;

    private final LinearLayout actionsLayout;

    /**
     * The top padding given in the layout; immersive mode adds the status bar on top of it.
     */
    private final int basePaddingTop;

    private boolean immersive;

    /**
     * Kept only: the bar shows no subtitle.
     */
    private int subTitleColor;

    /**
     * Kept only: the actions are images.
     */
    private int actionTextColor;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Captured before any change, so repeated setImmersive calls add the status bar to the
        // layout's padding instead of stacking it.
        basePaddingTop = getPaddingTop();
        // Keeps a wrap_content bar at least 48 dp tall.
        setMinimumHeight(dp(MIN_CONTENT_HEIGHT_DP));
        int padding = dp(8);

        homeView = new TextView(context);
        // A fixed id lets an activity find the home control right after setContentView.
        homeView.setId(R.id.home);
        homeView.setText(R.string.title_bar_back);
        homeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        homeView.setGravity(Gravity.CENTER_VERTICAL);
        homeView.setPadding(padding, 0, padding, 0);
        // GONE rather than invisible, so the control takes no room until
        // setDisplayShowHomeEnabled(true).
        homeView.setVisibility(GONE);
        addView(homeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Unwraps wrapper contexts, such as a theme wrapper, to reach the activity; without one
        // the title stays empty.
        Activity activity = findActivity(context);
        if (activity != null) {
            titleView.setText(activity.getTitle());
        }
        // Width 0 with weight 1 makes the title fill the space between home and the actions,
        // ellipsized at the end when it is too long.
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(HORIZONTAL);
        actionsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The activity a view's context belongs to, through any wrappers, or null.
     */
    private static Activity findActivity(Context context) {
        // Stops at the first Activity, or returns null at a base context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private int getStatusBarHeight() {
        // Looks the platform dimension up by name; getIdentifier returns 0 when it does not exist.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = getResources().getDimensionPixelSize(id);
            // A zero height falls through to the 24 dp default, as a missing resource does.
            if (height > 0) {
                return height;
            }
        }
        return dp(DEFAULT_STATUS_BAR_HEIGHT_DP);
    }

    /**
     * true keeps the status bar's height clear above the content, for a window drawn behind the
     * status bar.
     */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        // false removes the extra space again, because the padding is rebuilt from basePaddingTop
        // every time.
        int statusBarHeight = immersive ? getStatusBarHeight() : 0;
        setPadding(getPaddingLeft(), basePaddingTop + statusBarHeight, getPaddingRight(), getPaddingBottom());
        // The minimum height counts the padding, so it grows by the status bar too.
        setMinimumHeight(dp(MIN_CONTENT_HEIGHT_DP) + statusBarHeight);
    }

    /**
     * A fixed height from the layout stays the content's height: the status bar's height is added
     * to it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height is changed; wrap_content already grows with the padding.
        if (immersive && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // Example: exactly 56 dp in the layout, base padding 0 and a 24 dp status bar give an
            // 80 dp bar, and its content still gets 56 dp.
            int height = MeasureSpec.getSize(heightMeasureSpec) + getPaddingTop() - basePaddingTop;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shows or hides the home control.
     */
    public void setDisplayShowHomeEnabled(boolean show) {
        homeView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftTextColor(int color) {
        homeView.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleColor = color;
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    /**
     * Adds the action's image at the right end of the bar. A tap calls performAction with the
     * image view, which a popup menu can anchor to.
     */
    public void addAction(final ImageAction action) {
        ImageView view = new ImageView(getContext());
        // Resource id 0 is skipped, leaving the view without an image.
        if (action.drawableRes != 0) {
            view.setImageResource(action.drawableRes);
        }
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dp(8);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the ImageView itself, so a popup can anchor to the tapped icon.
                action.performAction(v);
            }
        });
        // Appended at the end, so actions appear left to right in the order they were added.
        actionsLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void removeAllActions() {
        // Only the action images are removed; the home control and the title stay.
        actionsLayout.removeAllViews();
    }

    /**
     * An image at the right of the bar and what a tap on it does. A drawable of 0 shows no image.
     */
    public abstract static class ImageAction {

        private final int drawableRes;

        public ImageAction(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public abstract void performAction(View view);
    }
}
