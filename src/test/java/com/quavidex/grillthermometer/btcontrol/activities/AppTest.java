/*
 * Base class for the screen tests and their shared steps. Before each test it releases the BLE
 * link and nulls every static field whose type is its own class in BleManager, EventBus and the
 * two dialog activities. It also drops the app's other singletons, clears the alert lists and
 * stops the timer. Every raw resource is registered with a 250 ms media length so
 * ShadowMediaPlayer can prepare the app's sounds. The helpers move the paused main looper by
 * simulated time: tap and next run it only up to now, idle advances it, and connectToMain walks
 * the connect screen through to a connected MainActivity.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.ble.BleManager;
import com.quavidex.grillthermometer.btcontrol.device.ThermometerStandIn;
import com.quavidex.grillthermometer.btcontrol.util.BrookTimer;
import com.quavidex.grillthermometer.btcontrol.util.Cst;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SoundUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Base of the screen tests: Robolectric keeps static state between tests, so the app's
 * singletons start anew, and the raw sounds are registered with the media player shadow.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() throws Exception {
        // Released before the instance is nulled, so the previous test's connection does not
        // outlive its manager.
        BleManager.getInstance().release();
        // A new process: no BleManager, EventBus default or dialog instance (the dialogs keep one).
        for (Class<?> type : new Class<?>[]{BleManager.class, EventBus.class, TimerAlertDialogActivity.class, ConnectDialogActivity.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields of the class's own type are cleared; all other static fields
                // keep their values.
                if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field mainScreen = TimerAlertDialogActivity.class.getDeclaredField("mainScreen");
        mainScreen.setAccessible(true);
        // mainScreen is a static flag on TimerAlertDialogActivity and would otherwise carry over
        // from the previous test.
        mainScreen.setBoolean(null, false); // no alert dialog open from the main screen
        ProbeSettingUtil.instance = null;
        SoundUtils.instance = null;
        // The old timer is cancelled before it is dropped, so its pending callbacks cannot run in
        // the next test.
        if (BrookTimer.instance != null) BrookTimer.instance.cancelTimer();
        BrookTimer.instance = null;
        Cst.probe1Alerts.clear();
        Cst.probe2Alerts.clear();
        MyApp.isTimerStart = false;
        for (Field field : R.raw.class.getFields()) {
            String uri = "android.resource://" + MyApp.getInstance().getPackageName() + "/" + field.getInt(null);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(250, 0));
        }
    }

    static void idle(long millis) {
        // Advances the main looper's clock and runs every task due within that span; idle(0) runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view as a user would and lets the main looper run. */
    static void tap(View view) {
        view.performClick();
        idle(0);
    }

    /** Creates, starts and resumes the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the latest started activity is of another type. The intent is consumed, so a
        // second call sees the launch before it.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * The user connects the thermometer from the connect screen; the link is up before MainActivity
     * opens, 2 s after the tap. Returns 250 ms after the first reading (MainActivity polls every
     * 1.5 s from its start), so each idle(1500) after it brings one more.
     */
    static ActivityController<MainActivity> connectToMain(ThermometerStandIn thermometer) {
        thermometer.advertise();
        ActivityController<ConnectBTDeviceActivity> connect = Robolectric.buildActivity(ConnectBTDeviceActivity.class).setup();
        tap(connect.get().findViewById(R.id.btn_conect_2_device));
        ListView devices = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // performItemClick with a freshly built view of row 0 fires the list's item listener as a
        // user tap would.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        // Two seconds cover the delay between the tap and the start of MainActivity.
        idle(2000);
        Intent main = shadowOf(connect.get()).getNextStartedActivity();
        // The connect screen is taken through destroy before MainActivity is built, so no other
        // activity of this flow stays alive.
        connect.pause().stop().destroy();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle(250);
        // Exactly one connected device, which catches a second connection made by the steps above.
        org.junit.Assert.assertEquals(1, BleManager.getInstance().getConnectedCount());
        return controller;
    }
}
