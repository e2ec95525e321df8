/*
 * Wraps an AlertDialog used as a loading indicator. dismiss closes the dialog when one exists.
 * resetBuilder puts the inner Builder's views back to their starting state: success icon visible,
 * error and loading icons gone, and empty text.
 */
package com.selvenor.widget;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog {

	/**
	 * 内部维护的一个Builder，在弹出Dialog前需要将Builder中的各个控件重置
	 */
	private Builder builder;

	/**
	 * 将builder中的控件重置
	 */
	final void resetBuilder() {
		// With no Builder, resetting does nothing.
		if (builder != null) {
			builder.reset();
		}
	}

	private AlertDialog dialog;                   //本对话框所依赖的对话框对象

	private class Builder {

		protected void reset() {
			successIcon.setVisibility(View.VISIBLE);
			errorIcon.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.GONE);
			textView.setText("");
		}

		private ImageView successIcon;

		private ImageView loadingIcon;

		private ImageView errorIcon;

		private TextView textView;
	}

	/**
	 * 关闭等待框
	 */
	public void dismiss() {
		// Does nothing until a dialog exists.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
