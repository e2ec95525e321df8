/*
 * Connects the ProbeSettingActivity layout to the activity's fields and click handler through
 * ButterKnife's ViewBinder contract. bind looks up each view by id in the source tree and casts it
 * where the field has a narrower type. It stores the view on the target, and for ten of the views
 * attaches a debouncing click listener that forwards to the target's single onClick. unbind later
 * clears the stored fields, but the listeners stay on the views.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

/**
 * The T bound lets bind assign the package-visible fields of ProbeSettingActivity or any subclass
 * of it, since this binder sits in the same package.
 */
public class ProbeSettingActivity$$ViewBinder<T extends ProbeSettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error built from the description string when an id is absent,
     * so a layout lacking any of these ids stops binding at that view.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, such as TextView here,
        // and uses the id and description to report a type mismatch.
        target.mTvProbeName = finder.castView((View) finder.findRequiredView(source, R.id.tv_probe_name, "field 'mTvProbeName'"), R.id.tv_probe_name, "field 'mTvProbeName'");
        target.mTvEntreeName = finder.castView((View) finder.findRequiredView(source, R.id.tv_entree_name, "field 'mTvEntreeName'"), R.id.tv_entree_name, "field 'mTvEntreeName'");
        target.mTvDonenessName = finder.castView((View) finder.findRequiredView(source, R.id.tv_doneness_name, "field 'mTvDonenessName'"), R.id.tv_doneness_name, "field 'mTvDonenessName'");
        target.mTvTempPreAlertName = finder.castView((View) finder.findRequiredView(source, R.id.tv_temp_prealert_name, "field 'mTvTempPreAlertName'"), R.id.tv_temp_prealert_name, "field 'mTvTempPreAlertName'");
        target.mTvAlertName = finder.castView((View) finder.findRequiredView(source, R.id.tv_alert_name, "field 'mTvAlertName'"), R.id.tv_alert_name, "field 'mTvAlertName'");
        target.mLlProbeSetValueContainer = (View) finder.findRequiredView(source, R.id.ll_probe_setvalue_container, "field 'mLlProbeSetValueContainer'");
        target.mRlProbeListsContainer = (View) finder.findRequiredView(source, R.id.rl_probe_lists_container, "field 'mRlProbeListsContainer'");
        target.mRlAddeditEntreeContainer = (View) finder.findRequiredView(source, R.id.rl_addedit_entree_container, "field 'mRlAddeditEntreeContainer'");
        // The list is looked up by the platform id android.R.id.list rather than an app id, so the
        // layout has to declare the ListView with that id.
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field 'mListView'"), android.R.id.list, "field 'mListView'");
        // This view is both stored in a field and given a listener, which is why its description
        // names the field and onClick together for error reports.
        View view = (View) finder.findRequiredView(source, R.id.rl_btn_edit_container, "field 'mRlBtnEditContainer' and method 'onClick'");
        target.mRlBtnEditContainer = (View) view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // reset, so a rapid double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_btn_del_container, "field 'mRlBtnDelContainer' and method 'onClick'");
        target.mRlBtnDelContainer = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlEntreeEditPanelContainer = (View) finder.findRequiredView(source, R.id.ll_entree_edit_panel_container, "field 'mLlEntreeEditPanelContainer'");
        target.mEtInputName = finder.castView((View) finder.findRequiredView(source, R.id.et_input_name, "field 'mEtInputName'"), R.id.et_input_name, "field 'mEtInputName'");
        target.mEtInputDoneness = finder.castView((View) finder.findRequiredView(source, R.id.et_input_doneness, "field 'mEtInputDoneness'"), R.id.et_input_doneness, "field 'mEtInputDoneness'");
        view = (View) finder.findRequiredView(source, R.id.tv_entree_add, "field 'mTvBtnEntreeAdd' and method 'onClick'");
        target.mTvBtnEntreeAdd = finder.castView(view, R.id.tv_entree_add, "field 'mTvBtnEntreeAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // R.id.home is the app's own id, not android.R.id.home. Like the views after it, it only
        // gets a listener, and no field keeps a reference to it.
        view = (View) finder.findRequiredView(source, R.id.home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_entree_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_doneness_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_temp_prealert_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_alert_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_btn_add_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_entree_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned. Views bound only for clicks have no field to
     * clear, and the listeners set in bind are not removed.
     */
    public void unbind(T target) {
        target.mTvProbeName = null;
        target.mTvEntreeName = null;
        target.mTvDonenessName = null;
        target.mTvTempPreAlertName = null;
        target.mTvAlertName = null;
        target.mLlProbeSetValueContainer = null;
        target.mRlProbeListsContainer = null;
        target.mRlAddeditEntreeContainer = null;
        target.mListView = null;
        target.mRlBtnEditContainer = null;
        target.mRlBtnDelContainer = null;
        target.mLlEntreeEditPanelContainer = null;
        target.mEtInputName = null;
        target.mEtInputDoneness = null;
        target.mTvBtnEntreeAdd = null;
    }
}
