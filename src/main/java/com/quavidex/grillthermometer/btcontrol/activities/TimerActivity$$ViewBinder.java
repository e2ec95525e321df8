/*
 * Binds the timer layout to TimerActivity. bind stores the three countdown text views, the start
 * button and the alert-name label in the activity's fields. It attaches click listeners that pass
 * taps on the start button, home, the alert-type row and the time container to the activity's
 * onClick, which tells them apart by view id. unbind clears the five fields but leaves the
 * listeners on the views.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class TimerActivity$$ViewBinder<T extends TimerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_hours, "field 'mTvHours'");
        target.mTvHours = (TextView) finder.castView(view, R.id.tv_hours, "field 'mTvHours'");
        view = (View) finder.findRequiredView(source, R.id.tv_minutes, "field 'mTvMinutes'");
        target.mTvMinutes = (TextView) finder.castView(view, R.id.tv_minutes, "field 'mTvMinutes'");
        view = (View) finder.findRequiredView(source, R.id.tv_seconds, "field 'mTvSeconds'");
        target.mTvSeconds = (TextView) finder.castView(view, R.id.tv_seconds, "field 'mTvSeconds'");
        // btn_start is both stored as mTvBtnStart and given a click listener, so one lookup serves
        // both uses, and the description names both in the error raised when the view is missing.
        view = (View) finder.findRequiredView(source, R.id.btn_start, "field 'mTvBtnStart' and method 'onClick'");
        target.mTvBtnStart = (TextView) finder.castView(view, R.id.btn_start, "field 'mTvBtnStart'");
        // The debouncing listener ignores a click that arrives before the previous click has
        // finished being handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_alert_typename, "field 'mTvAlertName'");
        target.mTvAlertName = (TextView) finder.castView(view, R.id.tv_alert_typename, "field 'mTvAlertName'");
        view = (View) finder.findRequiredView(source, R.id.home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_alert_type, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_time_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvHours = null;
        target.mTvMinutes = null;
        target.mTvSeconds = null;
        target.mTvBtnStart = null;
        target.mTvAlertName = null;
    }
}
