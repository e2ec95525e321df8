/*
 * Binding for SelectedListsAdapter.ViewHolder. bind finds the required checkedTextView in the row,
 * casts it to CheckedTextView and stores it in mCtv; unbind clears mCtv.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.quavidex.grillthermometer.btcontrol.R;

public class SelectedListsAdapter$ViewHolder$$ViewBinder<T extends SelectedListsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkedTextView, "field 'mCtv'");
    target.mCtv = (CheckedTextView) finder.castView(view, R.id.checkedTextView, "field 'mCtv'");
  }

  @Override public void unbind(T target) {
    target.mCtv = null;
  }
}
