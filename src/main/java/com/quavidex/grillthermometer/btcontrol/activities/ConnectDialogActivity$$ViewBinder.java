/*
 * Binds ConnectDialogActivity's title field and OK button from its inflated layout: bind finds
 * each view by id and stores or hooks it on the target, while unbind clears the stored title.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class ConnectDialogActivity$$ViewBinder<T extends ConnectDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps and forwards a click to onClick, which
    // dismisses the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
  }
}
