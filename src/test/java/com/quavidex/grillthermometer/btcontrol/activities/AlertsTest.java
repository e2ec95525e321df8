/*
 * Checks the alert dialogs that MainActivity starts from live readings of the thermometer. Probe 1
 * is set up before each test, and every MediaPlayer shadow created is collected so the newest
 * one's state can be checked. The first reading arrives inside connectToMain, and each idle(1500)
 * after it brings one more. next() pops the most recently started activity, so dialogs are read in
 * reverse order of launch.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.quavidex.grillthermometer.btcontrol.device.ThermometerStandIn;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class AlertsTest extends AppTest {

    private final ThermometerStandIn thermometer = new ThermometerStandIn();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Probe 1: beef, rare (52 °C), alert 6 °C before, with vibration. */
    @Before
    public void setUpProbe1() {
        // Runs after AppTest.resetApp, because JUnit runs superclass @Before methods first, so
        // these settings land on a fresh ProbeSettingUtil.
        ProbeSettingUtil probes = ProbeSettingUtil.getInstance();
        probes.selectProbe(0);
        probes.setPlacement(0);
        probes.setDonenessIndex(0);
        probes.setSensorRangeIndex(1);
        probes.setVibrationEnabled(true);
        // The listener records each player Robolectric creates into this test's own list; the last
        // entry is the most recent sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void probe1NearItsTargetAlertsOnceWithSoundAndVibrationAndAgainWhenOver() {
        // 47 °C lies one degree inside the 6° window below the 52 °C target, so only the "within"
        // alert fires.
        thermometer.setTemperatures(52 - 6 + 1, 20);
        MainActivity main = connectToMain(thermometer).get();
        TimerAlertDialogActivity alert = next(main, TimerAlertDialogActivity.class);
        assertEquals("Probe 1 is within 6° of the target", alert.mSubTitle.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        assertTrue(shadowOf(main.getSystemService(Vibrator.class)).isVibrating());

        // A second reading at the same temperature starts no new activity, so the "within" alert
        // is raised once.
        idle(1500);
        assertNull(shadowOf(main).getNextStartedActivity());

        // 57 °C is above 52, so the next reading raises the separate "over the target" alert.
        thermometer.setTemperatures(52 + 5, 20);
        idle(1500);
        alert = next(main, TimerAlertDialogActivity.class);
        assertEquals("Probe 1 is over the target", alert.mSubTitle.getText().toString());
    }

    @Test
    public void bothProbesReachingTheirTargetInOneReadingRaiseAnAlertEach() {
        thermometer.setTemperatures(52, 52); // probe 2 is beef, rare too
        MainActivity main = connectToMain(thermometer).get();
        // next() takes the latest launch first.
        assertEquals("Probe 2 has reached the target", next(main, TimerAlertDialogActivity.class).mSubTitle.getText().toString());
        assertEquals("Probe 1 has reached the target", next(main, TimerAlertDialogActivity.class).mSubTitle.getText().toString());
    }

    @Test
    public void withAlertType2Probe1OpensNoDialog() {
        // Alert type 2 is the "No alert" row of the probe list, so the reading still shows but no
        // activity is started.
        ProbeSettingUtil.getInstance().setAlertType(2);
        thermometer.setTemperatures(52 - 6 + 1, 20);
        MainActivity main = connectToMain(thermometer).get();
        // Shown in ℃ because the unit setting defaults to Celsius after the reset.
        assertEquals("Current: 47℃", main.tvData.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
