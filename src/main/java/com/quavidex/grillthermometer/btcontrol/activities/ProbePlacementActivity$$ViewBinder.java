/*
 * Wires ProbePlacementActivity's views at bind time: the list view is looked up and stored in the
 * target's mListView field, and the home view gets a debounced click listener that forwards to the
 * target's onClick. Both lookups are required, so the layout must define both ids.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class ProbePlacementActivity$$ViewBinder<T extends ProbePlacementActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
		target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.home, "method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the list field is cleared; the click listener stays attached to the home view.
		target.mListView = null;
	}
}
