/*
 * Connects the connect screen for ButterKnife: bind finds the image, the button and the skip view,
 * and sends clicks on each through its own debouncing listener to the activity's onClick. No view
 * fields are stored, so unbind has nothing to clear.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class ConnectBTDeviceActivity$$ViewBinder<T extends ConnectBTDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for the three lookups; each listener gets the view that was
    // clicked.
    View view;
    view = finder.findRequiredView(source, R.id.iv_conect_2_device, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_conect_2_device, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = finder.findRequiredView(source, R.id.skip, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
  }

  /**
   * Left empty because bind stores no fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
