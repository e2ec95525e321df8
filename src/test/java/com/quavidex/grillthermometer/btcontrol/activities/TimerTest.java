/*
 * Tests the countdown timer. A time is chosen through the time picker, started with the start
 * button, and checked as the countdown runs on the main looper. While a countdown runs, the main
 * screen's title bar gains a second action beside the more control. When the countdown ends,
 * TimerAlertDialogActivity opens and MyApp.isTimerStart goes false. The alert holds a wake lock
 * that must be released even when it is destroyed without a dismiss. A zero time is refused by
 * asking for a time again.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.PowerManager;
import android.view.ViewGroup;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;
import com.selvenor.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class TimerTest extends AppTest {

    /**
     * Opens the picker from the time container, sets the time and confirms it. Choosing 0:00 opens
     * a fresh picker, which the callers read as the latest dialog.
     */
    private static void pick(TimerActivity timer, int hours, int minutes) {
        tap(timer.findViewById(R.id.ll_time_container));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hours, minutes);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Counts the children of the title bar's last child, the actions group, making the same layout
     * assumption as NavigationTest.
     */
    private static int actions(MainActivity main) {
        TitleBar bar = main.getTitleBar();
        return ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildCount();
    }

    @Test
    public void aOneMinuteCountdownEndsInTimeDone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, actions(main));
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        pick(timer, 0, 1);
        tap(timer.mTvBtnStart);
        assertEquals(timer.getString(R.string.txt_stop), timer.mTvBtnStart.getText().toString());
        assertTrue(MyApp.isTimerStart);
        assertEquals("countdown action beside more", 2, actions(main));

        // 61 s covers the one-minute countdown with a second to spare. By then the alert is open,
        // the timer flag is cleared and the countdown action is gone again.
        idle(61_000);
        TimerAlertDialogActivity done = next(main, TimerAlertDialogActivity.class);
        assertEquals(done.getString(R.string.txt_alert_time_done), done.mTitle.getText().toString());
        assertFalse(MyApp.isTimerStart);
        assertEquals(1, actions(main));
        assertEquals("00", timer.mTvSeconds.getText().toString());
    }

    @Test
    public void theTimeDoneAlertFreesItsWakeLockWhenItGoesWithoutDismiss() {
        ActivityController<TimerAlertDialogActivity> alert = Robolectric.buildActivity(TimerAlertDialogActivity.class).setup();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Pause, stop and destroy run without any dismiss tap, so only the activity's own
        // lifecycle can release the lock it took during setup.
        alert.pause().stop().destroy(); // as on rotation
        assertFalse(lock.isHeld());
    }

    @Test
    public void zeroTimeAsksAgainAndStopShowsTheSavedTime() {
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        pick(timer, 0, 0);
        TimePickerDialog again = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.updateTime(1, 30);
        tap(again.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(timer.mTvBtnStart);
        idle(5_000);
        // After 5 s of a 1:30:00 countdown the display stands at 1:29:55, so the minutes read 29.
        assertEquals("29", timer.mTvMinutes.getText().toString());
        tap(timer.mTvBtnStart);
        // Stopping resets the display to the saved 01:30:00 rather than the time remaining, and
        // the button label goes back to start.
        assertEquals("01:30:00", timer.mTvHours.getText() + ":" + timer.mTvMinutes.getText() + ":" + timer.mTvSeconds.getText());
        assertEquals(timer.getString(R.string.txt_start), timer.mTvBtnStart.getText().toString());

        pick(timer, 0, 0);
        // Choosing 0:00 and then cancelling the picker that reappears keeps the saved 1:30, so the
        // next start counts down from 1:30 again.
        tap(((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        tap(timer.mTvBtnStart);
        idle(5_000);
        assertEquals("counts down from 01:30, not the refused 00:00", "29", timer.mTvMinutes.getText().toString());
    }
}
