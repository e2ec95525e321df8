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
		// Shows the keyboard for the field that gained focus; a visible one stays.
		InputMethodManager imm = (InputMethodManager) materialDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

}
