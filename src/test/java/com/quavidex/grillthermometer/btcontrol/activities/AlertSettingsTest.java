/*
 * Checks AlertActivity as opened from the timer screen and from a probe's settings. It covers
 * which alert-type row is selected, the state of the vibration switch, what each choice stores,
 * and what the calling screen shows once it resumes. openAlerts taps the row, pauses the caller as
 * Android does when a new screen covers it, and then builds the AlertActivity that was started.
 * The tests resume the caller afterwards so it reads the stored values back into its label. The
 * last test drives the sound list dialog and shows that only its positive button stores a sound.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AlertSettingsTest extends ScreenTest {

    /** The screen opens its alert settings and pauses behind them. */
    private static AlertActivity openAlerts(ActivityController<? extends BaseActivity> screen, int row) {
        // Pausing after the tap keeps the lifecycle order right, so the later resume() is a
        // genuine return to this screen.
        tap(screen.get().findViewById(row));
        screen.pause();
        return next(screen.get(), AlertActivity.class);
    }

    @Test
    public void theTimerAlertTypeAndVibrationAreSavedAndShownByTheTimer() {
        ActivityController<TimerActivity> timer = Robolectric.buildActivity(TimerActivity.class).setup();
        assertEquals("Sound and vibration", text(timer.get(), R.id.tv_alert_typename));
        // From the timer there are two rows. On a fresh state the first row is selected and
        // vibration is on.
        AlertActivity alerts = openAlerts(timer, R.id.rl_alert_type);
        ListView list = alerts.mLvAlert;
        assertEquals(2, list.getCount());
        assertTrue(rowText(list, 0).isSelected());
        assertTrue(alerts.mSwitchView.isOpened());

        // Row 1 is stored as alert type 1 and the switch tap turns vibration off. Both are written
        // to SPFImpl immediately, before the screen closes.
        clickRow(list, 1);
        tap(alerts.mSwitchView);
        assertEquals(1, SPFImpl.getAlertType());
        assertFalse(SPFImpl.getAlertVibration());
        // The home button finishes AlertActivity, and that is what lets the timer's resume show
        // the new type.
        tap(alerts.findViewById(R.id.home));
        assertTrue(alerts.isFinishing());
        timer.resume();
        assertEquals("Vibration only", text(timer.get(), R.id.tv_alert_typename));

        // Reopening proves the values are read back from storage: row 1 selected, row 0 not,
        // switch off.
        alerts = openAlerts(timer, R.id.rl_alert_type);
        assertTrue(rowText(alerts.mLvAlert, 1).isSelected());
        assertFalse(rowText(alerts.mLvAlert, 0).isSelected());
        assertFalse(alerts.mSwitchView.isOpened());
    }

    @Test
    public void aProbesAlertTypeAndVibrationAreSavedForThatProbe() {
        // The extra "type" = 1 addresses the second probe, index 1. Its list has three rows, one
        // more than the timer's, and the third becomes "No alert".
        Intent intent = new Intent(MyApp.getInstance(), ProbeSettingActivity.class).putExtra("type", 1);
        ActivityController<ProbeSettingActivity> settings = Robolectric.buildActivity(ProbeSettingActivity.class, intent).setup();
        AlertActivity alerts = openAlerts(settings, R.id.rl_alert_container);
        assertEquals(3, alerts.mLvAlert.getCount());
        assertTrue(rowText(alerts.mLvAlert, 0).isSelected());
        assertFalse(alerts.mSwitchView.isOpened());

        clickRow(alerts.mLvAlert, 2);
        tap(alerts.mSwitchView);
        ProbeSettingUtil probes = ProbeSettingUtil.getInstance();
        // Settings are kept per probe: index 1 holds type 2 with vibration on, while probe 0's
        // stored setting stays an empty string.
        assertEquals(2, probes.getAlertTypeAt(1));
        assertTrue(probes.isVibrationEnabledAt(1));
        assertEquals("", SPFImpl.getProbeSetting(0));
        tap(alerts.findViewById(R.id.home));
        settings.resume();
        assertEquals("No alert", text(settings.get(), R.id.tv_alert_name));

        alerts = openAlerts(settings, R.id.rl_alert_container);
        assertTrue(rowText(alerts.mLvAlert, 2).isSelected());
        assertTrue(alerts.mSwitchView.isOpened());
    }

    @Test
    public void aProbesAlertSoundIsSavedOnlyWhenConfirmed() {
        // Probe 1 is selected directly, because here AlertActivity is built on its own and the
        // sound is read back for probe 1.
        ProbeSettingUtil.getInstance().selectProbe(1);
        Intent intent = new Intent(MyApp.getInstance(), AlertActivity.class).putExtra("type", 1);
        AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();

        Dialog sounds = chooseThirdSound(alerts);
        // btn_n closes the dialog and keeps sound 0; btn_p below stores the third row, index 2,
        // for probe 1 only.
        tap(sounds.findViewById(R.id.btn_n));
        assertFalse(sounds.isShowing());
        assertEquals(0, ProbeSettingUtil.getInstance().getAlertSoundAt(1));

        sounds = chooseThirdSound(alerts);
        tap(sounds.findViewById(R.id.btn_p));
        assertFalse(sounds.isShowing());
        assertEquals(2, ProbeSettingUtil.getInstance().getAlertSoundAt(1));
        assertEquals(0, ProbeSettingUtil.getInstance().getAlertSoundAt(0));
    }

    /** Taps the sound alert type, checks the sound list and taps its third row. */
    private static Dialog chooseThirdSound(AlertActivity alerts) {
        // Row 0 is the sound type. Clicking it opens the sound dialog, which is taken as the
        // latest dialog Robolectric recorded.
        clickRow(alerts.mLvAlert, 0);
        Dialog sounds = ShadowDialog.getLatestDialog();
        assertTrue(sounds.isShowing());
        // The list is the first child of the dialog's contentView, and its rows must match
        // probeAlertSoundArray in order.
        ListView list = (ListView) ((ViewGroup) sounds.findViewById(R.id.contentView)).getChildAt(0);
        String[] names = alerts.getResources().getStringArray(R.array.probeAlertSoundArray);
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rowText(list, i).getText().toString());
        }
        clickRow(list, 2);
        return sounds;
    }
}
