/*
 * Binds ProbePlacementDetailActivity's item container and food-name text view into the target's
 * fields, and attaches a debounced click listener to the home view that calls the target's
 * onClick. Every lookup is required, so the layout must define all three ids.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavidex.grillthermometer.btcontrol.R;

public class ProbePlacementDetailActivity$$ViewBinder<T extends ProbePlacementDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_probeplacement_item_conteainer, "field 'mLlProbePlacementItemContainer'");
		target.mLlProbePlacementItemContainer = finder.castView(view, R.id.ll_probeplacement_item_conteainer, "field 'mLlProbePlacementItemContainer'");
		view = finder.findRequiredView(source, R.id.tv_food_name, "field 'mTvFoodName'");
		target.mTvFoodName = finder.castView(view, R.id.tv_food_name, "field 'mTvFoodName'");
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
		// Both view fields are cleared; the home click listener stays attached to its view.
		target.mLlProbePlacementItemContainer = null;
		target.mTvFoodName = null;
	}
}
