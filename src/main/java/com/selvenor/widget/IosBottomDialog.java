/*
 * Bottom dialog with option entries. Option holds an option's click listener, and Paraments holds
 * default settings: empty title, black color, cancelable, no options and top and bottom margins of
 * 15. The Builder has no members.
 */
package com.selvenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class IosBottomDialog extends Dialog {

	private static final String TAG = IosBottomDialog.class.getSimpleName();


	protected IosBottomDialog(Context context) {
		super(context);
	}

	public static class Builder {

	}

	public interface IosBottomDialogDismissListener {
		void onDismiss();
	}

	static class Option {
		private OnOptionClickListener clickListener;

		public Option() {

		}

		public OnOptionClickListener getClickListener() {
			return clickListener;
		}
	}

	public interface OnOptionClickListener {
		void onClick();
	}

	/**
	 * Closes the dialog before calling the dismiss listener, and skips the callback when none is
	 * set. For an option click, the dismiss listener therefore runs before the option's own
	 * listener.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	private static class Paraments {
		public String title = "";
		public int color = Color.BLACK;
		public boolean cancelable = true;
		public List<Option> options = new ArrayList<>();
		public int marginTop = 15;
		public int marginBottom = 15;

		public Paraments() {
		}
	}
	private IosBottomDialogDismissListener dismissListener;
}
