/*
 * Checks what MainActivity does when the thermometer drops the link. In the foreground it blanks
 * both readings and both targets and starts ConnectDialogActivity with the disconnected title.
 * With the keyguard locked it starts lockActivity, which vibrates and leads to the same dialog on
 * a tap. With the process in the background it posts a notification instead. It also checks that
 * wake locks taken on the loss are released when the screen is destroyed. Every test connects
 * through connectToMain first.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.device.ThermometerStandIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Collections;

public class ConnectionLossTest extends AppTest {

    private final ThermometerStandIn thermometer = new ThermometerStandIn();

    private static void assertSaysDisconnected(ConnectDialogActivity dialog) {
        // The disconnected state is recognised by the con_no_device string used as the dialog
        // title.
        assertEquals(dialog.getString(R.string.con_no_device), dialog.mTitle.getText().toString());
    }

    @Test
    public void aDroppedLinkClearsTheReadingsAndSaysDisconnected() {
        thermometer.setTemperatures(60, 25);
        MainActivity main = connectToMain(thermometer).get();
        assertEquals("Current: 60℃", main.tvData.getText().toString());

        thermometer.dropLink();
        // idle(0) is enough because the loss is handled by work that is already due, with no
        // delay.
        idle(0);
        // Each label keeps its prefix and loses only its value.
        assertEquals("Current: ", main.tvData.getText().toString());
        assertEquals("Current: ", main.tvData2.getText().toString());
        assertEquals("Target: ", main.mTarget1.getText().toString());
        assertEquals("Target: ", main.mTarget2.getText().toString());
        assertSaysDisconnected(next(main, ConnectDialogActivity.class));
    }

    @Test
    public void aLaterLossLeavesNoEarlierWakeLockHeldOnceTheScreenIsGone() {
        ActivityController<MainActivity> controller = connectToMain(thermometer);
        MainActivity main = controller.get();
        thermometer.dropLink();
        idle(0);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        assertTrue(first.isHeld());
        // A repeated report may take another wake lock; after destroy, neither the first nor the
        // latest may still be held.
        main.connect(main, 4); // the loss reported again
        controller.pause().stop().destroy();
        assertFalse(first.isHeld());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void withTheKeyguardLockedTheLossOpensTheVibratingLockScreenWhoseTapSaysDisconnected() {
        MainActivity main = connectToMain(thermometer).get();
        shadowOf(main.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        thermometer.dropLink();
        idle(0);
        // Vibration does not start at the moment of loss, only once lockActivity has been created.
        assertFalse(shadowOf(main.getSystemService(Vibrator.class)).isVibrating());

        lockActivity lock = next(main, lockActivity.class);
        assertTrue(shadowOf(main.getSystemService(Vibrator.class)).isVibrating());
        tap(lock.findViewById(R.id.lin_finish));
        assertSaysDisconnected(next(lock, ConnectDialogActivity.class));
    }

    @Test
    public void inTheBackgroundTheLossPostsTheDisconnectedNotification() {
        MainActivity main = connectToMain(thermometer).get();
        // The process is listed with IMPORTANCE_CACHED, the state the app takes as being in the
        // background.
        ActivityManager.RunningAppProcessInfo app =
                new ActivityManager.RunningAppProcessInfo(main.getPackageName(), Process.myPid(), null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(main.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(app));

        thermometer.dropLink();
        idle(0);
        ShadowNotificationManager notifications = shadowOf(main.getSystemService(NotificationManager.class));
        // Exactly one notification, and its text is the same disconnected string as the dialog
        // title.
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals(main.getString(R.string.con_no_device), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
