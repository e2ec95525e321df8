/*
 * Wires TimerAlertDialogActivity's views for ButterKnife. bind looks up the two title TextViews
 * and the OK button in the given source, and unbind clears the fields that bind set.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class TimerAlertDialogActivity$$ViewBinder<T extends TimerAlertDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_titile, "field 'mSubTitle'");
    target.mSubTitle = (TextView) finder.castView(view, R.id.sub_titile, "field 'mSubTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    // The OK button gets no field. Its click goes through a debouncing listener to target.onClick,
    // so rapid repeated taps are dropped.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSubTitle = null;
    target.mTitle = null;
  }
}
