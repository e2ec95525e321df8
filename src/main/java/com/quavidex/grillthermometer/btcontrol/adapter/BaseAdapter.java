/*
 * Base for RecyclerView adapters whose view type is a layout resource id. getItemViewType returns
 * getViewType, onCreateViewHolder inflates that id into a BaseViewHolder, and onBindViewHolder
 * reaches bindData through bindItem.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapter extends
        RecyclerView.Adapter {

    public abstract int getViewType(int position);

    // 视图类型即为布局资源 id
    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType must therefore be a valid layout id, namely the value getViewType returned for
        // that position.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseViewHolder(view);
    }

    public abstract void bindData(BaseViewHolder holder, int position);

    public abstract boolean isClickable();

    public void onItemClick(View v, final int position) {

    }

    public void bindItem(BaseViewHolder holder, final int position) {
        // Only clickable adapters get a listener. It passes the position captured at bind time to
        // onItemClick, which does nothing unless overridden.
        if (isClickable()) {
            holder.getRootView().setClickable(true);
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, position);
                }
            });
        }

        // Data is bound with getAdapterPosition(), not with the position parameter.
        bindData(holder, holder.getAdapterPosition());
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }
}
