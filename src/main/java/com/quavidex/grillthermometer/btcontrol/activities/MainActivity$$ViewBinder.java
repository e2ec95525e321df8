/*
 * Binds MainActivity's annotated view fields and click handlers to the views of a layout. bind
 * looks up each id through the Butter Knife Finder, casts it and stores it on the target, then
 * routes clicks on both probe containers to target.onClick. unbind nulls the same eight fields,
 * which is why MainActivity checks labels such as tvData for null before use.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;
import com.github.mikephil.charting.charts.LineChart;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and castView fails on a wrong view type; the quoted
    // field name goes into the error message.
    target.mTvProbe1Status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_probe_1_status, "field 'mTvProbe1Status'"), R.id.tv_probe_1_status, "field 'mTvProbe1Status'");
    target.tvData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_data, "field 'tvData'"), R.id.tv_data, "field 'tvData'");
    target.tvData2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_data2, "field 'tvData2'"), R.id.tv_data2, "field 'tvData2'");
    target.mTarget1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_temp1, "field 'mTarget1'"), R.id.tv_temp1, "field 'mTarget1'");
    target.mTarget2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_temp2, "field 'mTarget2'"), R.id.tv_temp2, "field 'mTarget2'");
    target.mTvProbe2Status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_probe_2_status, "field 'mTvProbe2Status'"), R.id.tv_probe_2_status, "field 'mTvProbe2Status'");
    target.mChart = (LineChart) finder.castView((View) finder.findRequiredView(source, R.id.chart1, "field 'mChart'"), R.id.chart1, "field 'mChart'");
    target.mChart2 = (LineChart) finder.castView((View) finder.findRequiredView(source, R.id.chart2, "field 'mChart2'"), R.id.chart2, "field 'mChart2'");
    // Both containers share one onClick, which tells them apart by view id;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view = (View) finder.findRequiredView(source, R.id.rl_probe_1_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_probe_2_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvProbe1Status = null;
    target.tvData = null;
    target.tvData2 = null;
    target.mTarget1 = null;
    target.mTarget2 = null;
    target.mTvProbe2Status = null;
    target.mChart = null;
    target.mChart2 = null;
  }
}
