/*
 * Swipe-to-reveal row: the first child is the content and the second is a menu, hidden until the
 * content is dragged left. ViewDragHelper gets every touch, clamps each child's left edge, and
 * moves the other child by the same dx so the two stay side by side. On release, the content
 * settles either open at -menuWidth or closed at 0, and computeScroll drives the animation frames.
 */
package com.selvenor.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeLayout extends LinearLayout {

    /**
     * 处理横向拖动的辅助类
     */
    private ViewDragHelper dragHelper;

    /**
     * 内容视图
     */
    private View contentView;

    /**
     * 右侧菜单按钮的视图
     */
    private View menuView;

    /**
     * 菜单拉开后的总宽度
     */
    private int menuWidth;

    /**
     * 拖动的横向距离
     */
    private int dragLeft;

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragHelperCallback());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame advances the settle. The loop stops when continueSettling returns false at
        // the target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Requires the content as the first inflated child and the menu as the second.
        super.onFinishInflate();
        //得到内容视图
        contentView = getChildAt(0);
        //得到右侧菜单按钮视图
        menuView = getChildAt(1);
        //默认右侧菜单按钮是隐藏的
        menuView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.menuWidth = menuView.getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the layout keeps receiving the rest of the gesture,
        // including the release.
        dragHelper.processTouchEvent(event);
        return true;
    }


    /**
     * 横向拖动的回调接口实现
     */
    private class DragHelperCallback extends ViewDragHelper.Callback {

        // 横向可拖动的范围
        @Override
        public int getViewHorizontalDragRange(View child) {
            return menuWidth;
        }

        /**
         * 限制横向拖动的位置，left为挪动到的绝对位置，dx为本次挪动的距离
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 正在拖动的是内容视图
            if (child == contentView) {
                //求[-左padding - 菜单视图长度, left]中的最大值
                int maxLeft = Math.max(-getPaddingLeft() - menuWidth, left);
                //求[maxLeft, 0]中的最小值
                return Math.min(maxLeft, 0);
            } else {
                // With no padding, content width 1080 and menu width 200, the menu's left stays
                // between 880 (fully open) and 1080 (just off the right edge). The content's left
                // stays between -200 and 0, so -250 becomes -200 and 30 becomes 0.
                int left1 = getPaddingLeft() + contentView.getMeasuredWidth() - menuWidth;
                int left2 = getPaddingLeft() + contentView.getMeasuredWidth() + getPaddingRight();
                int maxLeft = Math.max(left, left1);
                return Math.min(maxLeft, left2);
            }
        }

        // 当释放拖动时进行回调
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // A fling faster than 800 decides first: to the right closes, to the left opens.
            // Otherwise the position decides: with menuWidth 200 the cut-off is -100, so a content
            // left of -120 opens and -80 closes.
            boolean isOpen = false;
            if (xvel > velocityThreshold) {
                //快速向右滑动，关闭菜单
                isOpen = false;
            } else if (xvel < -velocityThreshold) {
                //快速向左滑动，打开菜单
                isOpen = true;
            } else {
                //如果滑动距离已经大于菜单视图宽度的一半，则移动到菜单视图的宽度处
                isOpen = dragLeft <= -menuWidth / 2;
            }
            //移到哪里，0表示内容视图显示出来，否则显示右侧菜单按钮
            int finalLeft = isOpen ? -menuWidth : 0;
            //开始执行移到哪里的操作
            dragHelper.smoothSlideViewTo(contentView, finalLeft, 0);
            // The slide always moves the content, even when the menu was released; the menu
            // follows through onViewPositionChanged. This invalidate starts the computeScroll
            // loop.
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        /**
         * 当位置改变后的回调
         *
         * @param left        最新的绝对位置值
         * @param top         最新的绝对位置值
         * @param dx          增量值
         * @param dy          增量值
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            //保存拖动到了哪里
            dragLeft = left;
            //被拖动的是内容视图，则菜单视图跟着移动用一样的增量值
            if (changedView == contentView) {
                // Moving the other child by the same dx keeps the menu attached to the content's
                // right edge.
                menuView.offsetLeftAndRight(dx);
            } else {
                //否则内容视图跟着移动用一样的增量值
                contentView.offsetLeftAndRight(dx);
                // The open check reads the content's left, not the menu's.
                dragLeft = contentView.getLeft();
            }
            //拖动时显示菜单视图
            if (menuView.getVisibility() == GONE) {
                menuView.setVisibility(VISIBLE);
            }
            invalidate();
        }

        /**
         * 控制当前触摸到的子控件是否可以被拖动
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            //内容视图被拖动，或者，菜单按钮视图被拖动
            return child == contentView || child == menuView;
        }
    }

    /**
     * Compared with ViewDragHelper release velocities, which are in pixels per second.
     */
    private final double velocityThreshold = 800;
}
