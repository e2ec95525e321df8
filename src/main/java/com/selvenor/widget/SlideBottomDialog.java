/*
 * Holds only an empty private Builder and defines no behavior.
 */
package com.selvenor.widget;

/**
 * 从底部滑动显示的菜单对话框
 */
public class SlideBottomDialog {

	private class Builder {

	}

}
