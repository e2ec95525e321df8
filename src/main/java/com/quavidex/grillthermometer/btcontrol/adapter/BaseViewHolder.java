/*
 * RecyclerView holder that finds child views by id and caches them. It also offers a visibility
 * helper that returns the holder so calls can be chained.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Limits setVisibilityOf's argument to the three View constants during lint checks; SOURCE
     * retention keeps the annotation out of the class file.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    protected final SparseArray<View> views = new SparseArray<>();

    protected View rootView;

    public BaseViewHolder(View view) {
        super(view);
        this.rootView = view;
    }

    public BaseViewHolder setVisibilityOf(@IdRes int viewId, @Visibility int visibility) {
        // A value other than VISIBLE, INVISIBLE or GONE matches no case and changes nothing.
        switch (visibility) {
            case View.GONE:
                findView(viewId).setVisibility(View.GONE);
                break;
            case View.INVISIBLE:
                findView(viewId).setVisibility(View.INVISIBLE);
                break;
            case View.VISIBLE:
                findView(viewId).setVisibility(View.VISIBLE);
                break;
        }
        return this;
    }

    // 查找子视图并缓存
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A miss stores null, and a later call finds null and searches again, so only views that
        // were found are served from the cache.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }


}
