/*
 * Reports itself as focused at all times, whatever its real focus state, so focus-dependent
 * behavior such as marquee scrolling stays active.
 */
package com.selvenor.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 需要滚动的TextView，重写了isFocused返回true，
 * 保证textview永久获得焦点
 */
public class MarqueeTextView extends AppCompatTextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
