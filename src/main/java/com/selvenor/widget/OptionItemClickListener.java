/*
 * On click, dismisses the dialog first, then runs the option's listener if it has one. Set both
 * fields before use.
 */
package com.selvenor.widget;

import android.view.View;

/**
 * 底部对话框Option的点击监听器
 */
class OptionItemClickListener implements View.OnClickListener {

	IosBottomDialog dialog;

	IosBottomDialog.Option option;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (option.getClickListener() != null) {
			option.getClickListener().onClick();
		}
	}

}
