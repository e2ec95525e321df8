package com.selvenor.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 外部自定义View的焦点处理监听器
 */
class SoftInputFocusListener implements View.OnFocusChangeListener {

	/**
	 * Both fields must be set before the first focus change; neither is checked for null.
	 */
	MaterialDialog.Builder builder;

	MaterialDialog materialDialog;

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// 获取焦点变化时，让软键盘保持可见
		builder.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// 切换软键盘的显示
		InputMethodManager imm = (InputMethodManager) materialDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current keyboard state, and this runs on gaining and on losing
		// focus alike.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
