/*
 * Custom View that draws its own two-state switch and leaves state changes to a listener.
 * performClick only reports the requested state; opened changes and a redraw happens only through
 * setOpened or toggleSwitch. onMeasure asks for 52 by 32 dp unless the parent constrains the size,
 * and onDraw fits the track into the area inside the padding.
 */
package com.selvenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap does not change the state
 * itself: it asks the listener (onToggledOn when closed, onToggledOff when opened), and the
 * listener calls toggleSwitch to accept.
 */
public class SwitchView extends View {

    private static final int COLOR_TRACK_ON = 0xFF4CD964;

    private static final int COLOR_TRACK_OFF = 0xFFCCCCCC;

    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private static final int DEFAULT_WIDTH_DP = 52;

    private static final int DEFAULT_HEIGHT_DP = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF track = new RectF();

    /**
     * Changed only through setOpened; a tap alone never flips it.
     */
    private boolean opened;

    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that taps reach performClick.
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        // No listener call here, so setting the state from code does not loop back into the
        // listener.
        this.opened = opened;
        invalidate();
    }

    /**
     * Sets the state the listener accepted and redraws.
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    /**
     * A tap: asks the listener for the other state. Without a listener nothing changes.
     */
    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener and sends the accessibility click event
        // before the listener is asked.
        super.performClick();
        if (listener != null) {
            if (opened) {
                listener.onToggledOff(this);
            } else {
                listener.onToggledOn(this);
            }
        }
        // Returns true even without a listener, so the click counts as handled.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the default for UNSPECIFIED, the parent's size for EXACTLY, and the
        // smaller of the two for AT_MOST.
        setMeasuredDimension(resolveSize(dp(DEFAULT_WIDTH_DP), widthMeasureSpec),
                resolveSize(dp(DEFAULT_HEIGHT_DP), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Nothing is drawn when the padding leaves no area, for example before layout.
        if (track.width() <= 0 || track.height() <= 0) {
            return;
        }
        // Half the height makes the track's ends fully round, and the thumb uses the same radius
        // less 2 dp, leaving a ring of track around it: a 32 dp height gives a 16 dp radius and a
        // 14 dp thumb.
        float radius = track.height() / 2f;
        paint.setColor(opened ? COLOR_TRACK_ON : COLOR_TRACK_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb sits at the right end when opened, at the left end when closed.
        float thumbX = opened ? track.right - radius : track.left + radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(thumbX, track.centerY(), radius - dp(2), paint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnStateChangedListener {

        void onToggledOn(SwitchView view);

        void onToggledOff(SwitchView view);
    }
}
