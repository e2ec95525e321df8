/*
 * Dismisses the IosBottomDialog held in its field on any click; set the field before use.
 */
package com.selvenor.widget;

import android.view.View;

/**
 * 底部对话框的取消监听器
 */
class DismissOnClickListener implements View.OnClickListener {

	IosBottomDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
