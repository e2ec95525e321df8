/*
 * Shows the live temperature of two grill probes as text and as two line charts, and raises
 * doneness alerts. refreshRunnable asks bleManager for data every refreshIntervalMs and
 * reschedules itself. For each FORMAT message, readingHandler checks for placement changes,
 * advances the chart clocks, parses the BlePacket into both entry lists, compares settings with
 * the last reading and runs checkAlerts before redrawing. Alerts go out on EventBus and come back
 * to onEventMainThread, which opens TimerAlertDialogActivity with the shared Cst.alertCode. The
 * static instance, exposed by getInstance, lets the handler reach restartChart1/2.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.ble.BlePacket;
import com.quavidex.grillthermometer.btcontrol.ble.ProtocolBt;
import com.quavidex.grillthermometer.btcontrol.entity.DeviceEntity;
import com.quavidex.grillthermometer.btcontrol.entity.EventObject;
import com.quavidex.grillthermometer.btcontrol.util.Cst;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Charts probe 1 and probe 2 over time. Raised alerts are kept in Cst.probe1Alerts (probe 1) and
 * Cst.probe2Alerts (probe 2) so each alert code fires once until its list is cleared.
 */
public class MainActivity extends BaseActivity {
	private static final String className = MainActivity.class.getName();
	@Bind(R.id.tv_probe_1_status)
	TextView mTvProbe1Status;
	@Bind(R.id.tv_data)
	TextView tvData;
	@Bind(R.id.tv_data2)
	TextView tvData2;
	@Bind(R.id.chart1)
	LineChart mChart;
	@Bind(R.id.chart2)
	LineChart mChart2;
	@Bind(R.id.tv_temp1)
	TextView mTarget1;
	@Bind(R.id.tv_temp2)
	TextView mTarget2;
	@Bind(R.id.tv_probe_2_status)
	TextView mTvProbe2Status;
	/**
	 * The ℉ flag of the previous packet; parsePacket converts the stored points when a new
	 * packet's flag differs.
	 */
	private boolean fahrenheit;
	private LineDataSet dataSet1;
	private LineDataSet dataSet2;
	private static MainActivity instance;
	private List<String> menuItems = new ArrayList<>();
	private ArrayList<Entry> entries1 = new ArrayList<>();
	private ArrayList<Entry> entries2 = new ArrayList<>();
	/**
	 * Both a polling period and the x step per reading. startTime1/2 at -refreshIntervalMs mark a
	 * chart that must be cleared on the next reading.
	 */
	private int refreshIntervalMs = 1500;
	private long startTime1 = -refreshIntervalMs;
	private long startTime2 = -refreshIntervalMs;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. The fields below live inside it and keep their values between readings,
	 * starting at 0 or null.
	 */
	private Handler readingHandler = new Handler() {
		// Values from the previous reading; any difference makes resetIfChanged clear that probe's
		// alert list, so the same code can fire again.
		private int lastTarget1;
		private int lastTarget2;
		private int lastAlert1;
		private int lastAlert2;
		private int lastAlertType1;
		private int lastAlertType2;
		// Null until the first reading, so the first reading never restarts a chart.
		private String lastProbeSetting1;
		private String lastProbeSetting2;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Order matters. A placement change must set the restart marker before
			// advanceChartTime reads it. Time advances before parsePacket adds the point.
			// Alert lists are cleared before checkAlerts tests for duplicates.
			if (msg.what == ProtocolBt.Message.FORMAT.ordinal()) {
				checkProbeSettings();
				advanceChartTime();
				BlePacket packet = parsePacket(msg);
				int unit1 = ProbeSettingUtil.getInstance().getTempUnitAt(0);
				int unit2 = ProbeSettingUtil.getInstance().getTempUnitAt(1);
				// Margin below the target at which alerting starts, e.g. unit setting 3 gives 15
				// with ℉ or 11 with ℃.
				int alert1 = getAlertMargin(packet, unit1);
				int alert2 = getAlertMargin(packet, unit2);
				int target1 = ProbeSettingUtil.getInstance().getDonenessTargetValue(0);
				int target2 = ProbeSettingUtil.getInstance().getDonenessTargetValue(1);
				int alertType1 = ProbeSettingUtil.getInstance().getAlertTypeAt(0);
				int alertType2 = ProbeSettingUtil.getInstance().getAlertTypeAt(1);
				if (mTarget1 != null)
					mTarget1.setText(getString(R.string.temperature_target) + target1 + (packet.isFahrenheit() ? "℉" : "℃"));
				if (mTarget2 != null)
					mTarget2.setText(getString(R.string.temperature_target) + target2 + (packet.isFahrenheit() ? "℉" : "℃"));
				// Since the last* fields start at 0, the first reading with a nonzero target also
				// clears the list.
				lastTarget1 = resetIfChanged(Cst.probe1Alerts, lastTarget1, target1);
				lastTarget2 = resetIfChanged(Cst.probe2Alerts, lastTarget2, target2);
				lastAlert1 = resetIfChanged(Cst.probe1Alerts, lastAlert1, alert1);
				lastAlert2 = resetIfChanged(Cst.probe2Alerts, lastAlert2, alert2);
				lastAlertType1 = resetIfChanged(Cst.probe1Alerts, lastAlertType1, alertType1);
				lastAlertType2 = resetIfChanged(Cst.probe2Alerts, lastAlertType2, alertType2);
				checkAlerts(packet, alert1, alert2);
				refreshCharts();
			}
		}

		// A changed placement label sets that chart's restart marker for advanceChartTime and
		// empties its alert list; an unchanged label does nothing.
		private void checkProbeSettings() {
			String probeSetting1 = ProbeSettingUtil.getInstance().getPlacementLabel(0);
			String probeSetting2 = ProbeSettingUtil.getInstance().getPlacementLabel(1);
			if (!TextUtils.isEmpty(lastProbeSetting1) && !lastProbeSetting1.equals(probeSetting1)) {
				getInstance().restartChart1();
				Cst.probe1Alerts.clear();
			}
			if (!TextUtils.isEmpty(lastProbeSetting2) && !lastProbeSetting2.equals(probeSetting2)) {
				getInstance().restartChart2();
				Cst.probe2Alerts.clear();
			}
			lastProbeSetting1 = probeSetting1;
			lastProbeSetting2 = probeSetting2;
		}
	};

	/**
	 * Maps the unit setting 1–4 to a margin that depends on the packet's ℉ flag. Any other value
	 * gives 0, so the alert starts only at the target itself.
	 */
	private int getAlertMargin(BlePacket packet, int unit) {
		int alert = 0;
		if (unit == 1) {
			alert = packet.isFahrenheit() ? 5 : 6;
		}
		if (unit == 2) {
			alert = packet.isFahrenheit() ? 10 : 9;
		}
		if (unit == 3) {
			alert = packet.isFahrenheit() ? 15 : 11;
		}
		if (unit == 4) {
			alert = packet.isFahrenheit() ? 20 : 16;
		}
		return alert;
	}

	/**
	 * Returns aNew either way; the effect is clearing list when it differs from old, e.g. old 160
	 * and aNew 165 clears and returns 165.
	 */
	private int resetIfChanged(ArrayList<Integer> list, int old, int aNew) {
		if (old != aNew) {
			list.clear();
		} else {
			aNew = old;
		}
		return aNew;
	}

	@NonNull
	private BlePacket parsePacket(Message msg) {
		// Casts msg.obj, so a FORMAT message must carry a BlePacket; one point per probe is
		// appended at the x that advanceChartTime has just set.
		BlePacket packet = (BlePacket) msg.obj;
		// When the ℉ flag flips, points already stored are converted so the curve stays in one unit.
		if (fahrenheit != packet.isFahrenheit()) {
			convertUnits(packet, entries1);
			convertUnits(packet, entries2);
		}
		fahrenheit = packet.isFahrenheit();
		// Persists the packet's flag, which initPage reads back into fahrenheit, so after a
		// restart the flip test compares with the last unit seen.
		SPFImpl.saveCentigrade(packet.isFahrenheit());
		// x is elapsed time in minutes: startTime1 of 3000 gives 3000 / 60000 = 0.05 on the 0–60
		// axis.
		entries1.add(new Entry((startTime1 / (1000 * 60F)), packet.getProbe1Temperature()));
		entries2.add(new Entry((startTime2 / (1000 * 60F)), packet.getProbe2Temperature()));
		if (tvData != null)
			tvData.setText(getString(R.string.temperature_current) + packet.getProbe1Temperature() + (packet.isFahrenheit() ? "℉" : "℃"));
		if (tvData2 != null) {
			tvData2.setText(getString(R.string.temperature_current) + packet.getProbe2Temperature() + (packet.isFahrenheit() ? "℉" : "℃"));

		}
		return packet;
	}

	/**
	 * Removing first leaves only the current target's line on chart 1.
	 */
	private void drawLimitLine(float limit) {
		LimitLine ll = new LimitLine(limit, "LIMIT");
		ll.setLineWidth(2f);
		ll.enableDashedLine(10f, 0f, 0f);
		ll.setLabelPosition(LimitLine.LimitLabelPosition.CUSTOM_RIGHT);
		ll.setLineColor(ContextCompat.getColor(this, R.color.txt_black));
		ll.setTextSize(7f);
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(ll);
	}


	private class YIAxisValueFormatter implements IAxisValueFormatter {

		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			// The cast truncates toward zero, e.g. 37.9 gives "37°".
			int whole = (int) value;
			return whole + "°";
		}
	}

	private class XIAxisValueFormatter implements IAxisValueFormatter {
		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			// E.g. 10.0 gives "10m".
			int whole = (int) value;
			return whole + "m";
		}
	}


	public static void launch(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	private void showMenu(View v) {
		showPopupMenu(v, menuItems, new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position) {
				// Positions follow the order in which initPage adds menuItems: timer, probe
				// placement, settings.
				if (position == 0) {
					TimerActivity.launch(MainActivity.this);
				} else if (1 == position) {
					ProbePlacementActivity.start(MainActivity.this);
				} else if (2 == position) {
					SettingActivity.launch(MainActivity.this);
				}
			}
		});
	}

	/**
	 * Picks an alert code once a probe enters the band that starts margin degrees below its
	 * target. The code goes into Cst.alertCode, and an event is posted if that probe's list lacks
	 * the code. Each label turns red inside the band and black_de outside. Example: target 160,
	 * margin 10, reading 152 gives 10; 160 gives 0; 165 or more gives 21.
	 */
	private void checkAlerts(BlePacket packet, int alert, int alert2) {
		int alertI = 0;
		if (packet.getProbe1Temperature() >= ProbeSettingUtil.getInstance().getDonenessTargetValue(0) - alert) {
			if (packet.getProbe1Temperature() == ProbeSettingUtil.getInstance().getDonenessTargetValue(0)) {
				alertI = 0;
			} else if (packet.getProbe1Temperature() >= ProbeSettingUtil.getInstance().getDonenessTargetValue(0) + 5) {
				alertI = 21;
			} else {
				alertI = alert;
			}
			Cst.alertCode = alertI;
			// containsAlert compares against Cst.alertCode, so that must be set first. Each
			// code is posted only once until resetIfChanged or a placement change clears the list.
			if (!containsAlert(Cst.probe1Alerts)) {
				Cst.probe1Alerts.add(Cst.alertCode);
				EventObject event = new EventObject("eventbus_timer_alert_complete_main");
				// EventBus's default posting mode runs the subscriber inside post, so
				// onEventMainThread reads this Cst.alertCode before probe 2 overwrites it.
				EventBus.getDefault().post(event);
			}
			if (tvData != null)
				tvData.setTextColor(ContextCompat.getColor(this, R.color.red));
		} else {
			if (tvData != null)
				tvData.setTextColor(ContextCompat.getColor(this, R.color.black_de));
		}
		// Same bands for probe 2, e.g. 165 against target 160 ends as 121. A zero result, as when
		// the target is reached exactly, becomes 100.
		if (packet.getProbe2Temperature() >= ProbeSettingUtil.getInstance().getDonenessTargetValue(1) - alert2) {
			if (packet.getProbe2Temperature() == ProbeSettingUtil.getInstance().getDonenessTargetValue(1)) {
				alert2 = 0;
			} else if (packet.getProbe2Temperature() >= ProbeSettingUtil.getInstance().getDonenessTargetValue(1) + 5) {
				alert2 = 21;
			}

			// alerts of the second probe are offset by 100
			if (alert2 != 0) {
				Cst.alertCode = alert2 + 100;
			} else {
				Cst.alertCode = 100;
			}
			if (!containsAlert(Cst.probe2Alerts)) {
				Cst.probe2Alerts.add(Cst.alertCode);
				EventObject event = new EventObject("eventbus_timer_alert_complete_main");
				EventBus.getDefault().post(event);

			}
			if (tvData2 != null)
				tvData2.setTextColor(ContextCompat.getColor(this, R.color.red));
		} else {
			if (tvData2 != null)
				tvData2.setTextColor(ContextCompat.getColor(this, R.color.black_de));
		}
	}

	/**
	 * Converts each stored y in place, using the new packet's flag; points at exactly 0, like the
	 * origin (0,0), are left alone.
	 */
	private void convertUnits(BlePacket value, ArrayList<Entry> series) {
		for (Entry dataPoint : series) {
			float temp = dataPoint.getY();
			if (temp != 0) {
				temp = ProbeSettingUtil.convertTemperature(temp, !value.isFahrenheit());
				dataPoint.setY(temp);
			}
		}
	}

	/**
	 * Linear search for Cst.alertCode; an empty list gives false, so the first alert after a clear
	 * always posts.
	 */
	private boolean containsAlert(ArrayList<Integer> array) {
		boolean found = false;
		for (int value : array) {
			if (value == Cst.alertCode) {
				found = true; // yes, integer array contains the value
				break;
			}
		}
		return found;
	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		// Set before anything else, so getInstance returns this activity during readings.
		instance = this;
		// Both series restart from a single origin point; setupChart1/2 wrap these same lists.
		entries1.clear();
		entries2.clear();
		entries1.add(new Entry(0, 0));
		entries2.add(new Entry(0, 0));
		// Removing first keeps a repeated initPage from running two polling loops.
		if (readingHandler != null)
			readingHandler.removeCallbacks(refreshRunnable);
		readingHandler.post(refreshRunnable);
		mainHandler = readingHandler;
		EventBus.getDefault().register(this);
		setupTitleBar(false);
		// Restores the last flag saved by parsePacket for the flip test.
		fahrenheit = SPFImpl.isCentigrade();
		menuItems.add(getString(R.string.option_menu_timer));
		menuItems.add(getString(R.string.option_menu_probe_placement));
		menuItems.add(getString(R.string.option_menu_settings));
		setupChart1();
		setupChart2();
	}

	@Override
	protected void onConnectStatus(DeviceEntity device) {
		super.onConnectStatus(device);
		// Status values are compared as plain numbers: 2 connects only devices isKnownDevice
		// rejects, and 4 reconnects known devices and resets the labels to their bare prefixes and
		// default colour.
		if (device.getStatus() == 2) {
			if (!isKnownDevice(device))
				connect(MainActivity.this, device.getStatus());
		}
		if (device.getStatus() == 4) {
			if (isKnownDevice(device)) {
				connect(MainActivity.this, device.getStatus());
				tvData.setText(getString(R.string.temperature_current));
				tvData2.setText(getString(R.string.temperature_current));
				mTarget1.setText(getString(R.string.temperature_target));
				mTarget2.setText(getString(R.string.temperature_target));
				tvData.setTextColor(ContextCompat.getColor(this, R.color.black_de));
				tvData2.setTextColor(ContextCompat.getColor(this, R.color.black_de));
			}
		}
	}


	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Needed after each reading because parsePacket appends to the backing lists directly.
	 */
	private void refreshCharts() {
		dataSet1.notifyDataSetChanged();
		mChart.invalidate();
		dataSet2.notifyDataSetChanged();
		mChart2.invalidate();
	}

	/**
	 * Advances each chart's clock by refreshIntervalMs. A clock at -refreshIntervalMs, or above
	 * 1500*60*30 = 2,700,000 ms (45 minutes), has its list cleared to the origin point and reaches
	 * 0 after the increment, so the next point lands at x = 0. The last point before a wrap sits
	 * at 2,701,500 ms, about 45.03 minutes.
	 */
	private void advanceChartTime() {
		if (startTime1 == -refreshIntervalMs || startTime1 > refreshIntervalMs * 60 * 30) {
			startTime1 = -refreshIntervalMs;
			entries1.clear();
			entries1.add(new Entry(0, 0));
		}
		if (startTime2 == -refreshIntervalMs || startTime2 > refreshIntervalMs * 60 * 30) {
			startTime2 = -refreshIntervalMs;
			entries2.clear();
			entries2.add(new Entry(0, 0));
		}
		startTime1 += refreshIntervalMs;
		startTime2 += refreshIntervalMs;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same teardown steps as onBackPressed: the alert dialog on this screen, the connect
		// dialog, bleManager, EventBus and polling.
		if (TimerAlertDialogActivity.isMainScreen()) {
			TimerAlertDialogActivity.getInstance().dismiss();
		}
		dismissConnectDialog();
		bleManager.getDeviceList().clear();
		bleManager.release();
		EventBus.getDefault().unregister(this);
		readingHandler.removeCallbacks(refreshRunnable);
	}

	@Subscribe
	public void onEventMainThread(EventObject event) {
		// Handles three names: the timer status toggles the countdown icon, a finished timer opens
		// the alert dialog, and a probe alert from checkAlerts replaces any dialog on this screen
		// with one carrying Cst.alertCode.
		if (event != null) {
			if ("eventbus_timer_alert_status".equals(event.getName())) {
				boolean status = event.getExtras().getBoolean("timer_alert_status");
				setupTitleBar(status);
			} else if ("eventbus_timer_alert_complete".equals(event.getName())) {
				TimerAlertDialogActivity.launch(MainActivity.this);
			} else if ("eventbus_timer_alert_complete_main".equals(event.getName())) {
				// An alert launched in the same reading is not created yet, so it stays.
				if (TimerAlertDialogActivity.isMainScreen() && TimerAlertDialogActivity.getInstance() != null) {
					TimerAlertDialogActivity.getInstance().dismiss();
				}
				TimerAlertDialogActivity.launchWithTimer(MainActivity.this, true, Cst.alertCode);
			}
		}
	}

	/**
	 * Clearing first keeps repeated calls from stacking icons; with status true, the countdown
	 * shortcut comes before the overflow icon.
	 */
	private void setupTitleBar(boolean status) {


		getTitleBar().removeAllActions();

		if (status) {
			TitleBar.ImageAction addAction = new TitleBar.ImageAction(R.drawable.ic_countdown) {
				@Override
				public void performAction(View v) {
					TimerActivity.launch(MainActivity.this);
				}
			};
			getTitleBar().addAction(addAction);
			addAction = new TitleBar.ImageAction(R.drawable.ic_more) {
				@Override
				public void performAction(View v) {
					showMenu(v);
				}
			};
			getTitleBar().addAction(addAction);
		} else {
			TitleBar.ImageAction addAction = new TitleBar.ImageAction(R.drawable.ic_more) {
				@Override
				public void performAction(View v) {
					showMenu(v);
				}
			};
			getTitleBar().addAction(addAction);
		}

	}

	/**
	 * Same as drawLimitLine, for chart 2's left axis.
	 */
	private void drawLimitLine2(float limit) {
		LimitLine ll = new LimitLine(limit, "LIMIT");
		ll.setLineWidth(2f);
		ll.enableDashedLine(10f, 0f, 0f);
		ll.setLabelPosition(LimitLine.LimitLabelPosition.CUSTOM_RIGHT);
		ll.setLineColor(ContextCompat.getColor(this, R.color.txt_black));
		ll.setTextSize(7f);
		YAxis leftAxis = mChart2.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(ll);
	}

	/**
	 * Called again by onResume, which builds a new LineDataSet over the same entries1, so the
	 * plotted history survives.
	 */
	private void setupChart1() {
		// no description text
		mChart.setTouchEnabled(false);
		mChart.setDrawGridBackground(false);
		Description description = new Description();
		description.setText("");
		mChart.setDescription(description);
		mChart.setNoDataText("");

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setDrawLabels(true);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(true);
		leftAxis.setTextColor(ContextCompat.getColor(this, R.color.txt_black));
		leftAxis.setTextSize(10f);
		leftAxis.enableGridDashedLine(10f, 0f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);
		// The range follows the saved flag: 0–250 when it is true, else 0–125; six forced labels
		// give steps of 50 or 25.
		float temp = SPFImpl.isCentigrade() ? 250 : 125;
		leftAxis.setAxisMaximum(temp);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setLabelCount(6, true);
		leftAxis.setValueFormatter(new YIAxisValueFormatter());

		XAxis xAxis = mChart.getXAxis();
		xAxis.setDrawLabels(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(ContextCompat.getColor(this, R.color.txt_black));
		xAxis.setTextSize(10f);
		xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.txt_black));
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.enableGridDashedLine(10f, 0f, 0f);
		// Spans 0–60 minutes; seven forced labels fall every 10 minutes.
		xAxis.setAxisMaximum(60f);
		xAxis.setAxisMinimum(0f);
		xAxis.setLabelCount(7, true);
		xAxis.setValueFormatter(new XIAxisValueFormatter());

		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.EMPTY);

		dataSet1 = new LineDataSet(entries1, "");
		dataSet1.setDrawCircles(false);
		dataSet1.setDrawValues(false);
		dataSet1.setColor(ContextCompat.getColor(this, R.color.red));
		dataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

		LineData lineData = new LineData(dataSet1);
		mChart.setData(lineData);
	}

	/**
	 * Mirrors setupChart1 for chart 2, drawn in gray over entries2.
	 */
	private void setupChart2() {
		// no description text
		mChart2.setTouchEnabled(false);
		mChart2.setDrawGridBackground(false);
		Description description = new Description();
		description.setText("");
		mChart2.setDescription(description);
		mChart2.setNoDataText("");

		YAxis rightAxis = mChart2.getAxisRight();
		rightAxis.setEnabled(false);

		YAxis leftAxis = mChart2.getAxisLeft();
		leftAxis.setDrawLabels(true);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(true);
		leftAxis.setTextColor(ContextCompat.getColor(this, R.color.txt_black));
		leftAxis.setTextSize(10f);
		leftAxis.enableGridDashedLine(10f, 0f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);
		float temp = SPFImpl.isCentigrade() ? 250 : 125;
		leftAxis.setAxisMaximum(temp);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setLabelCount(6, true);
		leftAxis.setValueFormatter(new YIAxisValueFormatter());

		XAxis xAxis = mChart2.getXAxis();
		xAxis.setDrawLabels(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(ContextCompat.getColor(this, R.color.txt_black));
		xAxis.setTextSize(10f);
		xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.txt_black));
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.enableGridDashedLine(10f, 0f, 0f);
		xAxis.setAxisMaximum(60f);
		xAxis.setAxisMinimum(0f);
		xAxis.setLabelCount(7, true);
		xAxis.setValueFormatter(new XIAxisValueFormatter());

		Legend l = mChart2.getLegend();
		l.setForm(Legend.LegendForm.EMPTY);

		dataSet2 = new LineDataSet(entries2, "");
		dataSet2.setDrawValues(false);
		dataSet2.setDrawCircles(false);
		dataSet2.setColor(ContextCompat.getColor(this, R.color.gray));
		dataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);

		LineData lineData = new LineData(dataSet2);
		mChart2.setData(lineData);

	}

	/**
	 * Requests data every refreshIntervalMs and reschedules itself. onBackPressed and onDestroy
	 * remove it.
	 */
	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			// Only requests data; charts change when a FORMAT message is handled.
			bleManager.requestData();
			// advanceChartTime adds refreshIntervalMs per reading rather than measuring time, so x
			// matches elapsed time only if one reading arrives per tick.
			readingHandler.postDelayed(this, refreshIntervalMs);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads descriptions and limit lines from the current settings each time the screen
		// returns.
		mTvProbe1Status.setText(ProbeSettingUtil.getInstance().describeProbe(0));
		mTvProbe2Status.setText(ProbeSettingUtil.getInstance().describeProbe(1));
		drawLimitLine(ProbeSettingUtil.getInstance().getDonenessTargetValue(0));
		drawLimitLine2(ProbeSettingUtil.getInstance().getDonenessTargetValue(1));
		bleManager.setTemperatureUnit(SPFImpl.isCentigrade());
		// The limit lines drawn above stay, since setupChart1/2 never remove them.
		setupChart1();
		setupChart2();
	}

	@Override
	@OnClick({R.id.rl_probe_1_container, R.id.rl_probe_2_container})
	public void onClick(View view) {
		super.onClick(view);

		// The container id picks probe index 0 or 1 for ProbeSettingActivity.
		if (R.id.rl_probe_1_container == view.getId()) {
			ProbeSettingActivity.start(this, 0);
		} else if (R.id.rl_probe_2_container == view.getId()) {
			ProbeSettingActivity.start(this, 1);
		}
	}

	/**
	 * Only sets the marker; advanceChartTime clears entries1 on the next reading.
	 */
	public void restartChart1() {
		startTime1 = -refreshIntervalMs;
	}

	/**
	 * Same as restartChart1, for entries2.
	 */
	public void restartChart2() {
		startTime2 = -refreshIntervalMs;

	}

	@Override
	public void onBackPressed() {
		if (TimerAlertDialogActivity.isMainScreen()) {
			TimerAlertDialogActivity.getInstance().dismiss();
		}
		dismissConnectDialog();
		bleManager.getDeviceList().clear();
		bleManager.release();
		EventBus.getDefault().unregister(this);
		if (readingHandler != null)
			readingHandler.removeCallbacks(refreshRunnable);
		// Ends the process after resources are released.
		System.exit(0);
		finish();
	}

}
