/*
 * Single-choice list adapter over strings, where each row is a CheckedTextView from
 * alertdialoglistitem. bindItem checks only the row at selectedPosition and unchecks every other
 * row, so recycled views lose stale checks.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;

import com.quavidex.grillthermometer.btcontrol.R;

public class SelectedListsAdapter extends AbstractTAdapter {

    /**
     * Defaults to 0, so the first row shows as checked before any setSelectedPosition call.
     */
    private int selectedPosition;

    public SelectedListsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alertdialoglistitem;
    }

    @Override
    protected BaseHolder createHolder(View view) {
        return createViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        // notifyDataSetChanged redraws every row, so the old row loses its check and the new one
        // gains it.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(BaseHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    protected void bindItem(ViewHolder holder, int position) {
        String item = ((String) getItem(position));
        holder.mCtv.setText(item);
        if (selectedPosition == position) {
            holder.mCtv.setChecked(true);
        } else {
            holder.mCtv.setChecked(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseHolder {
        @Bind(R.id.checkedTextView)
        CheckedTextView mCtv;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
