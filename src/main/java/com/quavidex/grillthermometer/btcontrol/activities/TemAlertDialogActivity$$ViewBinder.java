/*
 * Binds the dialog layout to TemAlertDialogActivity. bind stores the sub-title and title text
 * views in the activity and passes taps on btn_ok to its onClick through a debouncing listener;
 * unbind clears both fields. Each lookup requires the view to exist in the layout, and the
 * sub_titile id must match the layout's spelling exactly.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class TemAlertDialogActivity$$ViewBinder<T extends TemAlertDialogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sub_titile, "field 'mSubTitle'");
        target.mSubTitle = (TextView) finder.castView(view, R.id.sub_titile, "field 'mSubTitle'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSubTitle = null;
        target.mTitle = null;
    }
}
