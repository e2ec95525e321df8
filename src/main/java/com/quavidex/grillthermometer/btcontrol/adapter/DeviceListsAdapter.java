/*
 * List adapter for scanned devices. Each row inflated from list_item_scan_devices gets a holder
 * whose two TextViews bindItem fills with a DeviceEntity's name and MAC address.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.entity.DeviceEntity;

public class DeviceListsAdapter extends AbstractTAdapter {

    public DeviceListsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_scan_devices;
    }

    @Override
    protected BaseHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void bindHolder(BaseHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    protected void bindItem(ViewHolder holder, int position) {
        // Items must be DeviceEntity objects; the raw list is cast per row, so any other type
        // fails when that row is drawn.
        DeviceEntity device = (DeviceEntity) getItem(position);
        holder.mTvDeviceName.setText(device.getDeviceName());
        holder.mTvDeviceAddress.setText(device.getMacAddress());
    }

    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * BaseHolder's ButterKnife.bind call fills these fields through the generated binder.
     */
    static class ViewHolder extends BaseHolder {
        @Bind(R.id.device_name)
        TextView mTvDeviceName;

        @Bind(R.id.device_address)
        TextView mTvDeviceAddress;


        public ViewHolder(View view) {
            super(view);
        }
    }
}
