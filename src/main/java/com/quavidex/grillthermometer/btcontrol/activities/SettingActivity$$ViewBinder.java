/*
 * Connects the settings screen's layout to SettingActivity. bind looks up each view by resource id
 * and stores the switch and the two unit labels in the activity's fields. It attaches click
 * listeners that pass taps on the home, connect and terms views to the activity's single onClick,
 * which tells them apart by view id. unbind clears the stored fields but leaves the click
 * listeners on the views.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvenor.widget.SwitchView;
import com.quavidex.grillthermometer.btcontrol.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error quoting the given description when the layout has no
        // view with this id, so every view listed here must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.sv_switch, "field 'mSwitchView'");
        target.mSwitchView = (SwitchView) finder.castView(view, R.id.sv_switch, "field 'mSwitchView'");
        view = (View) finder.findRequiredView(source, R.id.iv_centigrade, "field 'mTvCentigrade'");
        target.mTvCentigrade = (TextView) finder.castView(view, R.id.iv_centigrade, "field 'mTvCentigrade'");
        view = (View) finder.findRequiredView(source, R.id.iv_fahrenheit, "field 'mTvFahrenheit'");
        target.mTvFahrenheit = (TextView) finder.castView(view, R.id.iv_fahrenheit, "field 'mTvFahrenheit'");
        view = (View) finder.findRequiredView(source, R.id.home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_conect_2_device, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_terms_conditions, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSwitchView = null;
        target.mTvCentigrade = null;
        target.mTvFahrenheit = null;
    }
}
