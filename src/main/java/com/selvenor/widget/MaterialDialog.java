/*
 * Builds a custom-styled AlertDialog from settings collected through chained setters. Values sit
 * in fields until show first runs. show then creates the Builder, whose constructor creates and
 * shows the AlertDialog, inflates layout_material_dialog into its window, and copies the stored
 * title, message, buttons, background, custom content, cancelable flag and dismiss listener onto
 * the views. Later show calls re-show the same dialog. setTitle, setMessage and setCancelable also
 * update a Builder that already exists.
 */
package com.selvenor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvenor.R;

/**
 * Unset markers differ by field: backgroundResId and the two button text ids use -1; titleResId,
 * messageResId and customLayoutResId use 0; texts, views and listeners use null. The Builder tests
 * each field against its own marker.
 */
public class MaterialDialog {

    /**
     * 显示对话框的context
     */
    final Context context;

    /**
     * 构建者，最终显示对话框的实际构建类
     */
    private MaterialDialog.Builder builder;

    /**
     * 对话框是否已显示
     */
    private boolean shown = false;

    /**
     * 是否点击外部以及按返回键时取消对话框
     */
    private boolean cancelable;

    /**
     * 背景资源Id
     */
    private int backgroundResId = -1;

    /**
     * 标题
     */
    private CharSequence title;

    /**
     * 标题资源Id
     */
    private int titleResId;

    /**
     * 消息
     */
    private CharSequence message;

    /**
     * 消息资源Id
     */
    private int messageResId;

    /**
     * 右侧按钮文字
     */
    private int positiveTextResId = -1;

    /**
     * 左侧按钮文字
     */
    private int negativeTextResId = -1;

    /**
     * 右侧按钮文本
     */
    private String positiveText;

    /**
     * 左侧按钮文本
     */
    private String negativeText;

    /**
     * 对话框使用的背景
     */
    private Drawable background;

    /**
     * 右侧按钮监听器
     */
    View.OnClickListener positiveListener;

    /**
     * 左侧按钮监听器
     */
    View.OnClickListener negativeListener;

    /**
     * 自定义布局的资源Id
     */
    private int customLayoutResId;

    /**
     * 自定义布局
     */
    private View customView;

    /**
     * 自定义视图
     */
    private View contentView;

    /**
     * 对话框消失监听器
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * 实际显示的AlertDialog对象
     */
    private AlertDialog dialog;

    /**
     * 构造函数，传入显示此Dialog的Context对象
     */
    public MaterialDialog(Context context) {
        this.context = context;
    }
    /**
     * Non-static inner class whose constructor acts on the outer instance: it creates and shows
     * the AlertDialog and fills the outer dialog, positiveButton and negativeButton fields. show
     * creates it once.
     */
    class Builder {

        /**
         * 显示dialog的窗口
         */
        Window window;

        /**
         * 标题
         */
        private TextView titleView;

        /**
         * 消息
         */
        private TextView messageView;

        /**
         * 按钮布局
         */
        private LinearLayout buttonLayout;

        /**
         * 消息内容的根节点
         */
        private ViewGroup messageContentRoot;

        /**
         * 自定义装载内容的容器
         */
        private final LinearLayout contentLayout;

        /**
         * 在当前MaterialDialog的基础上新建一个AlertDialog，然后将当前MaterialDialog的各个属性
         * 都配置到新建的AlertDialog上
         */
        private Builder() {
            /*
             * 1. 新建并显示AlertDialog
             */
            dialog = new AlertDialog.Builder(context).create();
            // Showing first lets AlertDialog install its own content. The setContentView below
            // then replaces that content with the custom layout.
            dialog.show();
            // 允许对话框获取焦点并弹出软键盘
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            /*
             * 2. 获取Dialog的窗口对象，在这里我们对AlertDialog的样式进行修改
             */
            window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final View decor = LayoutInflater.from(context).inflate(R.layout.layout_material_dialog, null);
            decor.setFocusable(true);
            decor.setFocusableInTouchMode(true);
            // Overrides the transparent ColorDrawable set above, so the window ends up with the
            // material_dialog_window background.
            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            window.setContentView(decor);
            titleView = (TextView) window.findViewById(R.id.title);
            messageView = (TextView) window.findViewById(R.id.message);
            buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
            // The buttons are stored on the outer MaterialDialog, so getPositiveButton returns
            // null until show has built this Builder.
            positiveButton = (Button) buttonLayout.findViewById(R.id.btn_p);
            negativeButton = (Button) buttonLayout.findViewById(R.id.btn_n);
            final View dividingLine = buttonLayout.findViewById(R.id.dividing_line);
            // dividingLine lies inside the button row between the two buttons. dividingLine1 is
            // looked up in the whole window and is hidden only when both buttons are absent.
            final View dividingLine1 = window.findViewById(R.id.dividing_line_1);
            messageContentRoot = (ViewGroup) window.findViewById(R.id.message_content_root);
            contentLayout = (LinearLayout) window.findViewById(R.id.contentView);
            /*
             * 3. 下面的操作是将各个属性通过解析设置到自定义布局当中
             */
            if (contentView != null) {
                // Uses the same contentView id as contentLayout and replaces whatever the layout
                // placed there with the caller's view.
                final LinearLayout contentContainer = (LinearLayout) window.findViewById(R.id.contentView);
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
            }
            // 显示标题
            if (titleResId != 0) {
                // The resource id is applied before the CharSequence, so when both are set the
                // text wins.
                setTitle(titleResId);
            }
            if (title != null) {
                setTitle(title);
            }
            // 没有标题
            if (title == null && titleResId == 0) {
                titleView.setVisibility(View.GONE);
            }
            // 显示消息
            if (messageResId != 0) {
                setMessage(messageResId);
            }
            if (message != null) {
                setMessage(message);
            }
            // 如果右侧按钮不为空则对右侧按钮属性进行设置
            if (positiveTextResId != -1) {
                // Resource-id labels are applied before the String labels below, so a non-empty
                // positiveText replaces the label set here. Both paths attach the same listener.
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipopOrLater()) {
                    // setElevation exists only from API 21, which is why the version check is
                    // needed. Zero elevation removes the raised shadow.
                    positiveButton.setElevation(0);
                }
            }
            // 如果左侧按钮不为空则对左侧按钮属性进行设置
            if (negativeTextResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }
            // 设置右侧按钮text属性
            if (!isEmptyText(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipopOrLater()) {
                    positiveButton.setElevation(0);
                }
            }

            // 设置左侧按钮text属性
            if (!isEmptyText(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }

            // 右侧按钮为空，按钮 样式处理,修改左右按钮背景
            if (isEmptyText(positiveText) && positiveTextResId == -1) {
                // Example: if only a negative button is set, the positive button and the divider
                // between the buttons are hidden, and the negative button gets the
                // md_button_bottom background. The next block handles the mirror case.
                positiveButton.setVisibility(View.GONE);
                dividingLine.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(R.drawable.md_button_bottom);
            }

            // 左侧按钮为空，按钮 样式处理, 修改左右按钮背景
            if (isEmptyText(negativeText) && negativeTextResId == -1) {
                negativeButton.setVisibility(View.GONE);
                dividingLine.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.md_button_bottom);
            }

            // 左右两侧按钮都为空，隐藏按钮上方的分割线
            if (isEmptyText(positiveText) && positiveTextResId == -1 &&
                isEmptyText(negativeText) && negativeTextResId == -1) {
                // With no buttons at all, both blocks above have run, and the line above the
                // button row is hidden too.
                dividingLine1.setVisibility(View.GONE);
            }
            // 自定义背景
            if (backgroundResId != -1) {
                final LinearLayout materialBg = (LinearLayout) window.findViewById(R.id.material_background);
                materialBg.setBackgroundResource(backgroundResId);
            }
            // Applied after the resource id, so a Drawable background wins when both are set.
            if (background != null) {
                final LinearLayout materialBg = (LinearLayout) window.findViewById(R.id.material_background);
                materialBg.setBackground(background);
            }
            // 自定义布局
            if (customView != null) {
                // customView takes priority over customLayoutResId. The view goes into
                // message_content_view, while the layout is inflated into message_content_root.
                this.setCustomView(customView);
            } else if (customLayoutResId != 0) {
                this.setCustomLayout(customLayoutResId);
            }
            // 设置是否可以取消
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            // 取消监听
            if (dismissListener != null)
                dialog.setOnDismissListener(dismissListener);
        }

        public ViewGroup getContentView() {
            return contentLayout;
        }

        /**
         * 设置MaterialDialog的标题内容
         */
        public void setTitle(int textResId) {
            titleView.setText(textResId);
        }

        /**
         * 设置自定义View
         */
        public void setCustomView(View layout) {
            // MATCH_PARENT params are set first, so adjustListViewHeight, which reads and rewrites
            // the params, gets non-null params here.
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (layout instanceof ListView) {
                adjustListViewHeight((ListView) layout);
            }
            // When the layout has no message_content_view, the view is not attached and the focus
            // loop below sees no children.
            LinearLayout rootView = (LinearLayout) window.findViewById(R.id.message_content_view);
            if (null != rootView) {
                rootView.removeAllViews();
                rootView.addView(layout);
            }

            int count = rootView != null ? rootView.getChildCount() : 0;
            // After removeAllViews and a single addView, the only child is layout itself. Focus is
            // therefore requested only when the custom view is an AutoCompleteTextView.
            for (int i = 0; i < count; i++) {
                if (rootView.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView edt = (AutoCompleteTextView) rootView.getChildAt(i);
                    edt.setFocusable(true);
                    edt.requestFocus();
                    edt.setFocusableInTouchMode(true);
                }
            }
        }

        /**
         * 设置MaterialDialog的标题
         */
        public void setTitle(CharSequence text) {
            titleView.setText(text);
        }

        /**
         * 设置MaterialDialog是否可以取消
         */
        public void setCancelable(boolean canceled) {
            dialog.setCanceledOnTouchOutside(canceled);
            dialog.setCancelable(canceled);
        }

        /**
         * 设置MaterialDialog的消息内容
         *
         * @param textResId 消息资源Id
         */
        public void setMessage(int textResId) {
            if (messageView != null) {
                messageView.setText(textResId);
            }
        }

        public void setMessage(CharSequence charSequence) {
            if (messageView != null) {
                messageView.setText(charSequence);
            }
        }

        /**
         * 依据布局资源Id填充自定义布局
         *
         * @param layoutResId 布局资源Id
         */

        public void setCustomLayout(int layoutResId) {
            messageContentRoot.removeAllViews();
            LayoutInflater.from(messageContentRoot.getContext()).inflate(layoutResId, messageContentRoot);
        }
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * 右侧（肯定）按钮
     */
    private Button positiveButton;

    /**
     * 左侧（否定）按钮
     */
    private Button negativeButton;

    /**
     * 调整ListView高度，使ScrollView可以正确显示其中的内容
     */
    private void adjustListViewHeight(ListView listView) {
        // Example: three rows of 48 pixels with a divider height of 2 give 144 + 2 * 2 = 148. An
        // empty adapter yields 0 minus one divider height. A null adapter leaves the params
        // untouched.
        final ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                final View item = adapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            final ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * 检查按钮文本是否为空
     *
     * @return true/false
     */
    private boolean isEmptyText(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * 判断版本是否为5.0以上
     * @return true/false
     */
    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    /**
     * Stores the id for the first show and, if the dialog is already built, also updates the live
     * title view.
     */
    public MaterialDialog setTitle(int titleResId) {
        this.titleResId = titleResId;
        if (builder != null) {
            builder.setTitle(titleResId);
        }
        return this;
    }

    /**
     * Only stored here. The Builder reads the value when show first runs, so calling this after
     * show does not change the visible buttons.
     */
    public MaterialDialog setPositiveButton(int textResId, View.OnClickListener listener) {
        this.positiveTextResId = textResId;
        this.positiveListener = listener;
        return this;
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (builder != null) {
            builder.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Later calls re-show the same AlertDialog without re-reading stored settings; only the
        // live setters reach it.
        if (!shown) {
            builder = new Builder();
        }else {
            dialog.show();
        }
        shown = true;
    }

    public MaterialDialog setMessage(int messageResId) {
        this.messageResId = messageResId;
        if (builder!=null){
            builder.setMessage(messageResId);
        }
        return this;
    }

    public MaterialDialog setNegativeButton(int textResId, View.OnClickListener listener) {
        this.negativeTextResId = textResId;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 当前AlertDialog是否在显示
     *
     * @return true/false
     */
    public boolean isShowing() {
        // Returns false before the first show, when no AlertDialog exists yet.
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }
    /**
     * 获取用户自定义的内容
     */
    public ViewGroup getContentView() {
        if (builder != null) {
            return builder.getContentView();
        }
        return null;
    }

    /**
     * 取消Dialog
     */
    public void dismiss() {
        // Call only after show, since dialog is assigned in the Builder constructor.
        dialog.dismiss();
    }

}
