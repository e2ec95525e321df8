/*
 * Shows the probe placement names from a string array resource and opens the detail screen for the
 * tapped row, passing the row's position. The title bar gets a home action that closes the screen
 * and a menu action whose popup opens the timer or settings screen and then closes this one. The
 * activity registers with the default EventBus in initPage and unregisters in onDestroy. While
 * registered, a "finish" event posted by the detail screen closes this screen too.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.adapter.CommonItemAdapter;
import com.quavidex.grillthermometer.btcontrol.entity.EventObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProbePlacementActivity extends BaseActivity {

	private CommonItemAdapter adapter;
	/**
	 * Popup entries are filled in initPage, and their order must match the position checks in
	 * showMenu: 0 is the timer, 1 is settings.
	 */
	private List<String> menuItems = new ArrayList<String>();

	@Bind(android.R.id.list)
	ListView mListView;

	public static void start(Context context) {
		Intent starter = new Intent(context, ProbePlacementActivity.class);
		context.startActivity(starter);
	}

	private void showMenu(View view) {
		showPopupMenu(view, menuItems, new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position) {
				if (position == 0) {
					TimerActivity.launch(ProbePlacementActivity.this);
				} else if (1 == position) {
					SettingActivity.launch(ProbePlacementActivity.this);
				}
				// finish runs for any position, so this list closes even if neither branch
				// matched.
				finish();
			}
		});
	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		// Pairs with the unregister in onDestroy; until this runs, onEventMainThread receives
		// nothing.
		EventBus.getDefault().register(this);
		getTitleBar().setDisplayShowHomeEnabled(true);
		TitleBar.ImageAction homeAction = new TitleBar.ImageAction(R.drawable.ic_home) {
			@Override
			public void performAction(View view) {
				finish();
			}
		};
		getTitleBar().addAction(homeAction);

		menuItems.add(getString(R.string.option_menu_timer));
		menuItems.add(getString(R.string.option_menu_settings));

		TitleBar.ImageAction menuAction = new TitleBar.ImageAction(R.drawable.ic_more) {
			@Override
			public void performAction(View view) {
				showMenu(view);
			}
		};
		getTitleBar().addAction(menuAction);

		adapter = new CommonItemAdapter(this);

		// A row position indexes this array, and the same position goes to the detail screen,
		// which reads this array with it.
		List<String> placementNames = Arrays.asList(getResources().getStringArray(R.array.probeplacementArray));

		adapter.setItems(placementNames);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_probe_placement;
	}

	@Override
	@OnClick(R.id.home)
	public void onClick(View view) {
		super.onClick(view);
		// Only the home view closes the screen; any other view passed here reaches just the base
		// handler.
		if (R.id.home == view.getId()) {
			finish();
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter marks the tapped row before the detail screen is launched with that
			// row's index.
			adapter.setSelectedPosition(position);
			ProbePlacementDetailActivity.start(ProbePlacementActivity.this, position);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(EventObject event) {
		// Only an event named "finish" closes the screen. The detail screen posts it from its home
		// action and from both popup choices.
		if (event != null && "finish".equals(event.getName())) {
			finish();
		}
	}
}
