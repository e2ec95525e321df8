/*
 * Connects the alert screen's views for ButterKnife. bind looks up the list and the switch in the
 * layout and stores them on the activity. It also sends clicks on the home view through a
 * debouncing listener to the activity's onClick. unbind clears the two stored views again.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class AlertActivity$$ViewBinder<T extends AlertActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mLvAlert = finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field 'mLvAlert'"), android.R.id.list, "field 'mLvAlert'");
    target.mSwitchView = finder.castView((View) finder.findRequiredView(source, R.id.sv_switch, "field 'mSwitchView'"), R.id.sv_switch, "field 'mSwitchView'");
    ((View) finder.findRequiredView(source, R.id.home, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared; the click listener stays on the home view.
    target.mLvAlert = null;
    target.mSwitchView = null;
  }
}
