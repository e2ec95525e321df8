/*
 * Binding for DeviceListsAdapter.ViewHolder. bind looks up the device_name and device_address
 * TextViews in the row, each required and cast to TextView, and stores them in mTvDeviceName and
 * mTvDeviceAddress; unbind sets both back to null.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavidex.grillthermometer.btcontrol.R;

public class DeviceListsAdapter$ViewHolder$$ViewBinder<T extends DeviceListsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = (TextView) finder.castView(view, R.id.device_name, "field 'mTvDeviceName'");
    view = finder.findRequiredView(source, R.id.device_address, "field 'mTvDeviceAddress'");
    target.mTvDeviceAddress = (TextView) finder.castView(view, R.id.device_address, "field 'mTvDeviceAddress'");
  }

  @Override public void unbind(T target) {
    target.mTvDeviceName = null;
    target.mTvDeviceAddress = null;
  }
}
