/*
 * Shows one probe placement: the name at the position passed in the intent, plus instruction rows
 * that each pair an image with text. The rows are built from two string arrays indexed by that
 * same position. The title bar's home action and both popup menu choices post a "finish"
 * EventObject before closing, so the subscribed placement list also closes. Without the intent
 * extra, the position defaults to 0.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvenor.utils.ResourcesUtils;
import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.entity.EventObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProbePlacementDetailActivity extends BaseActivity {
	private List<String> menuItems = new ArrayList<String>();

	/**
	 * Intent key for the list row position; start writes it and initPage reads it.
	 */
	private static final String PPDA_EXTRA_TYPE = "ppda_extra_type";

	@Bind(R.id.ll_probeplacement_item_conteainer)
	LinearLayout mLlProbePlacementItemContainer;

	@Bind(R.id.tv_food_name)
	TextView mTvFoodName;

	/**
	 * Row position shared by the name array and both detail arrays.
	 */
	private int foodIndex;

	public static void start(Context context, int position) {
		Intent starter = new Intent(context, ProbePlacementDetailActivity.class);
		starter.putExtra(PPDA_EXTRA_TYPE, position);
		context.startActivity(starter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_probe_placement_detail;
	}

	private void showMenu(View view) {
		showPopupMenu(view, menuItems, new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position) {
				if (position == 0) {
					TimerActivity.launch(ProbePlacementDetailActivity.this);
				} else if (1 == position) {
					SettingActivity.launch(ProbePlacementDetailActivity.this);
				}
				// Posting before finish makes the subscribed placement list close as well.
				EventBus.getDefault().post(new EventObject("finish"));
				finish();
			}
		});
	}

	// Both arguments are ";"-separated lists of resource names, paired by position
	private void addItems(String txtid, String drawid) {
		String[] txtIDArray = txtid.split(";");
		// A value without ";" adds a single row from the raw strings. With more names, drawid must
		// split into at least as many entries: for example, "a;b" with "x;y" adds rows a/x and
		// b/y.
		if (txtIDArray.length > 1) {
			String[] drawIDArray = drawid.split(";");
			for (int i = 0; i < txtIDArray.length; i++) {
				addItem(txtIDArray[i], drawIDArray[i]);
			}
		} else {
			addItem(txtid, drawid);
		}
	}

	private void addItem(String txtid, String drawid) {
		// Each call inflates a new row and appends it to the container, so rows appear in list
		// order.
		View child = getLayoutInflater().inflate(R.layout.layout_probeplacement_detail_item, null);
		ImageView iv_food_sample_pic = (ImageView) child.findViewById(R.id.iv_food_sample_pic);
		TextView tv_operation = (TextView) child.findViewById(R.id.tv_operation);
		// txtid and drawid are resource names, looked up through ResourcesUtils rather than used
		// directly as ids.
		tv_operation.setText(ResourcesUtils.getStringId(ProbePlacementDetailActivity.this, txtid));

		iv_food_sample_pic.setImageResource(ResourcesUtils.getDrawableId(ProbePlacementDetailActivity.this, drawid));
		mLlProbePlacementItemContainer.addView(child);
	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		getTitleBar().setDisplayShowHomeEnabled(true);
		TitleBar.ImageAction homeAction = new TitleBar.ImageAction(R.drawable.ic_home) {
			@Override
			public void performAction(View view) {
				EventBus.getDefault().post(new EventObject("finish"));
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
		Intent intent = getIntent();
		// The index is not range-checked, so it must be valid for all three arrays read below.
		foodIndex = intent.getIntExtra(PPDA_EXTRA_TYPE, 0);

		String[] foodNameArray = getResources().getStringArray(R.array.probeplacementArray);
		mTvFoodName.setText(foodNameArray[foodIndex]);

		// Both detail arrays run parallel to the name array: entry foodIndex in each holds the
		// ";"-joined names for that food.
		String[] txtidArray = getResources().getStringArray(R.array.probeplacementDetailtxtIDArray);
		String[] drawidArray = getResources().getStringArray(R.array.probeplacementDetaildrawIDArray);
		addItems(txtidArray[foodIndex], drawidArray[foodIndex]);

	}

	@Override
	@OnClick(R.id.home)
	public void onClick(View view) {
		super.onClick(view);
		// Unlike the home title action, this path closes only this screen and posts no "finish"
		// event.
		if (R.id.home == view.getId()) {
			finish();
		}
	}
}
