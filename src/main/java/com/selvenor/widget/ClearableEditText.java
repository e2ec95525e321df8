/*
 * Text field that shows a clear icon at its right end only while it has focus and holds text, and
 * empties itself when a touch is released over that icon. Focus changes and text changes both call
 * setClearIconVisible, and clearing the text runs onTextChanged, which hides the icon again.
 */
package com.selvenor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selvenor.R;

/**
 * 带清空按钮的EditText
 */
public class ClearableEditText extends AppCompatEditText {

	private Drawable clearIcon;          //清空按钮的图标

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadClearIcon();
	}

	/**
	 * 清空按钮的加载图标，一个小像x的图标
	 */
	private void loadClearIcon() {
		clearIcon = getResources().getDrawable(R.drawable.ic_edit_text_clear);
	}

	/**
	 * 设置清空按钮是否显示
	 */
	private void setClearIconVisible(boolean visible) {
		// Rebuilds the four compound drawables but replaces only the right one (index 2), keeping
		// left, top and bottom. The WithIntrinsicBounds call sizes the icon to its intrinsic size,
		// and onTouchEvent reads that size back as the bounds width.
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
				getCompoundDrawables()[1], visible ? clearIcon : null, getCompoundDrawables()[3]);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}


	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟它
	 * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
	 * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (getCompoundDrawables()[2] != null) {
					// Example: width 600, right padding 20 and a 40-wide icon give a hit zone from
					// 540 to 580. Returning true consumes that release, so the normal release
					// handling does not run.
					boolean touchable = event.getX() <= getWidth() - getPaddingRight() &&
										event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds()
																								   .width();
					if (touchable) {
						setText("");
						return true;
					}
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 当输入内容变化时判断是否显示清除图标
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		setClearIconVisible(hasFocus() && text.length() > 0);
	}
}
