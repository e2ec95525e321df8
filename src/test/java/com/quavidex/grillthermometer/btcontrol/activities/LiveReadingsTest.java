/*
 * Checks how MainActivity shows live readings: both probe labels, the two line charts and the
 * target limit line. Each chart starts with a seed point at 0,0 and adds one point per reading. x
 * advances by 0.025 per 1.5 s poll, which is 1.5 s expressed in minutes. Changing the unit while
 * MainActivity is only stopped converts the stored points as well as the labels. A destroyed
 * MainActivity must leave nothing scheduled on the main looper.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.quavidex.grillthermometer.btcontrol.device.ThermometerStandIn;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveReadingsTest extends AppTest {

    /** The chart's points as "x,y". */
    private static List<String> points(LineChart chart) {
        // Only the first data set of the chart's LineData is read.
        LineDataSet line = chart.getData().getDataSetByIndex(0);
        List<String> points = new ArrayList<>();
        for (int i = 0; i < line.getEntryCount(); i++) {
            Entry entry = line.getEntryForIndex(i);
            points.add(entry.getX() + "," + entry.getY());
        }
        return points;
    }

    @Test
    public void theReadingsShowAndTurnToFahrenheitWithTheStoredPointsWhenTheSettingAsksForIt() {
        ThermometerStandIn thermometer = new ThermometerStandIn();
        thermometer.setTemperatures(60, 25);
        ActivityController<MainActivity> controller = connectToMain(thermometer);
        MainActivity main = controller.get();
        assertEquals("Current: 60℃", main.tvData.getText().toString());
        assertEquals("Current: 25℃", main.tvData2.getText().toString());
        // The first reading arrived inside connectToMain and this one is the second; the idle
        // after the switch brings the third.
        idle(1500); // a second reading; the app's own start command has gone too

        // Paused and stopped but not destroyed, as when SettingActivity covers it, and polling
        // goes on, since a point still arrives at 659.
        controller.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.mSwitchView);
        idle(1500);
        // 60 °C is 140 °F and 25 °C is 77 °F. Every stored point is converted, not only the newest
        // one.
        assertTrue(SPFImpl.isCentigrade()); // true means °F
        assertEquals("Current: 140℉", main.tvData.getText().toString());
        assertEquals("Current: 77℉", main.tvData2.getText().toString());
        assertEquals(Arrays.asList("0.0,0.0", "0.0,140.0", "0.025,140.0", "0.05,140.0"), points(main.mChart));
        assertEquals(Arrays.asList("0.0,0.0", "0.0,77.0", "0.025,77.0", "0.05,77.0"), points(main.mChart2));
    }

    @Test
    public void pollingEndsWithTheScreenHoweverItIsDestroyed() {
        ActivityController<MainActivity> controller = connectToMain(new ThermometerStandIn());
        // Destroying without finish() means cleanup cannot depend on the back path.
        controller.pause().stop().destroy(); // as on rotation, not through back
        idle(10_000); // past the connect screen's scan time
        // Duration.ZERO from getNextScheduledTaskTime means no task is left queued, so the polling
        // and the connect screen's timers have both stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theChartHoldsTheSeedAndTheReadingsAndItsLimitLineFollowsTheTarget() {
        ThermometerStandIn thermometer = new ThermometerStandIn();
        thermometer.setTemperatures(30, 20);
        ActivityController<MainActivity> controller = connectToMain(thermometer);
        // The first reading, 30, arrived before this change; the next poll adds 31 at x 0.025.
        thermometer.setTemperatures(31, 20);
        idle(1500);
        MainActivity main = controller.get();
        assertEquals(Arrays.asList("0.0,0.0", "0.0,30.0", "0.025,31.0"), points(main.mChart));

        ProbeSettingUtil.getInstance().selectProbe(0);
        ProbeSettingUtil.getInstance().setDonenessIndex(2); // beef, medium: 63 °C
        // The pause and resume make MainActivity read the settings again and move the limit line
        // to the new target of 63.
        controller.pause().resume();
        List<LimitLine> limits = main.mChart.getAxisLeft().getLimitLines();
        assertEquals(1, limits.size());
        assertEquals(63f, limits.get(0).getLimit(), 0f);
    }
}
