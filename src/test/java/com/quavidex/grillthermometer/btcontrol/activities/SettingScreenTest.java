/*
 * Tests the settings screen against a ThermometerStandIn, which advertises and accepts GATT
 * connections through Robolectric's Bluetooth shadows. The first test taps the connect control
 * while nothing is connected. It expects a scan dialog that lists the advertised thermometer,
 * chooses it, and then expects a second tap to show no dialog. The second test connects the main
 * screen and stops it, then checks that the terms button leaves both the shown reading and the
 * thermometer's unit matching the saved switch state.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.device.ThermometerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingScreenTest extends AppTest {

    private final ThermometerStandIn thermometer = new ThermometerStandIn();

    @Test
    public void withNoThermometerConnectedTheConnectControlScansAndOnceConnectedItDoesNot() {
        // advertise turns Bluetooth on and registers the scan result before the screen is built,
        // so the scan started by the tap finds it.
        thermometer.advertise();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View connectControl = settings.findViewById(R.id.iv_conect_2_device);
        tap(connectControl);
        Dialog scan = ShadowDialog.getLatestDialog();
        assertTrue(scan.isShowing());
        ListView list = scan.findViewById(android.R.id.list);
        // The row is built straight from the adapter rather than read from a laid-out list.
        // Position 0 holds the only advertised device.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(ThermometerStandIn.DEFAULT_NAME, ((TextView) row.findViewById(R.id.device_name)).getText().toString());

        list.performItemClick(row, 0, 0);
        idle(0);
        assertFalse(scan.isShowing());
        tap(connectControl);
        // Once connected, a tap shows no new dialog, so the latest dialog is the dismissed scan
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTermsButtonLeavesTheThermometerOnTheSavedUnit() {
        thermometer.setTemperatures(60, 25);
        ActivityController<MainActivity> controller = connectToMain(thermometer);
        idle(1500); // past the app's own start command
        controller.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View terms = settings.findViewById(R.id.btn_terms_conditions);
        MainActivity main = controller.get();

        tap(terms);
        idle(1500);
        // The probe held 60°C and it still reads 60℃. The unit last sent to the thermometer must
        // match the switch's open state.
        assertEquals("Current: 60℃", main.tvData.getText().toString());
        assertEquals(settings.mSwitchView.isOpened(), thermometer.lastUnitFahrenheit());
    }
}
