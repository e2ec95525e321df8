/*
 * List adapter for string options with one highlighted row. setSelectedPosition stores the choice
 * and redraws the list. bindItem shows each string and marks its TextView selected when the row's
 * position equals the stored one.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.quavidex.grillthermometer.btcontrol.R;

public class CommonItemAdapter extends AbstractTAdapter {
    /**
     * -1 matches no row, so nothing is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public CommonItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_timer_alert;
    }

    @Override
    protected BaseHolder createHolder(View view) {
        return createViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHolder(BaseHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    protected void bindItem(ViewHolder holder, int position) {
        // Items must be Strings because the raw list is cast here; setItems with another type
        // fails when the row is bound.
        String item = (String) getItem(position);
        holder.mTvOptionName.setText(item);
        holder.mTvOptionName.setSelected(selectedPosition == position);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseHolder {
        @Bind(R.id.txtView_settingoptionTitle)
        TextView mTvOptionName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
