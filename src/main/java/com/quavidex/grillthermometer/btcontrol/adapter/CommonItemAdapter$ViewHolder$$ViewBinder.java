/*
 * Binding for CommonItemAdapter.ViewHolder. bind finds the txtView_settingoptionTitle TextView in
 * the row through findRequiredView, which throws if the view is missing, and stores it in
 * mTvOptionName; unbind nulls that field.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavidex.grillthermometer.btcontrol.R;

public class CommonItemAdapter$ViewHolder$$ViewBinder<T extends CommonItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtView_settingoptionTitle, "field 'mTvOptionName'");
    target.mTvOptionName = (TextView) finder.castView(view, R.id.txtView_settingoptionTitle, "field 'mTvOptionName'");
  }

  @Override public void unbind(T target) {
    target.mTvOptionName = null;
  }
}
