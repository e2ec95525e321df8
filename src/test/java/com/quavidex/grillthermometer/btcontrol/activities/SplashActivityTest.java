/*
 * Covers the app's start. With all of SplashActivity's permissions granted, the splash waits past
 * one second, then opens ConnectBTDeviceActivity and finishes. With one of its four permissions
 * denied, it shows a help dialog whose negative button finishes it. The last test reads the
 * service the application started. It checks that ForegroundService enters the foreground with
 * notification 423, titled with the app name, and then stops itself.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.service.ForegroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;

public class SplashActivityTest extends AppTest {

    @Test
    public void withThePermissionsTheSplashOpensTheConnectScreen() {
        shadowOf((Application) MyApp.getInstance()).grantPermissions(SplashActivity.permissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has been started at 1000 ms, but the connect screen has been by 1500 ms, so the
        // splash delay falls between those two times.
        idle(1000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(500);
        next(splash, ConnectBTDeviceActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionShowsTheHelpWhoseQuitEndsTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The four requested permissions are passed back with only the third one denied, and that
        // alone brings up the help dialog.
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(0, SplashActivity.permissions, results);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(splash.getString(R.string.string_help_text), ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        tap(help.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theAppStartsTheForegroundServiceWhichStopsItself() {
        // The test never starts the service itself, so it is taken from the application's
        // started-service queue.
        Intent started = shadowOf((Application) MyApp.getInstance()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create();
        ShadowService shadow = shadowOf(service.get());
        assertEquals(423, shadow.getLastForegroundNotificationId());
        assertEquals(MyApp.getInstance().getString(R.string.app_name),
                shadow.getLastForegroundNotification().extras.getString("android.title"));
        // Only create() has run and no start command was sent, so the service must stop itself
        // during creation.
        assertTrue(shadow.isStoppedBySelf());
    }
}
