/*
 * Checks the scan flow of ConnectBTDeviceActivity. With the thermometer advertising, the scan
 * dialog lists it and a tap on it leads to MainActivity two seconds later. With Bluetooth off, the
 * connect tap first asks to enable it. A scan that finds nothing turns into a not-found dialog
 * after ten seconds. tapConnect builds the screen, taps its connect button and runs the looper up
 * to now.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.device.ThermometerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ConnectScreenTest extends AppTest {

    /**
     * Takes a view root rather than an activity, so it also works on list rows and dialog decor
     * views.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ConnectBTDeviceActivity tapConnect() {
        ConnectBTDeviceActivity screen = Robolectric.buildActivity(ConnectBTDeviceActivity.class).setup().get();
        tap(screen.findViewById(R.id.btn_conect_2_device));
        return screen;
    }

    @Test
    public void theScanListsTheThermometerWhoseTapConnectsAndOpensMainTwoSecondsLater() {
        new ThermometerStandIn().advertise();
        ConnectBTDeviceActivity screen = tapConnect();
        Dialog scan = ShadowDialog.getLatestDialog();
        ListView list = scan.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(ThermometerStandIn.DEFAULT_NAME, text(row, R.id.device_name));
        assertEquals(ThermometerStandIn.DEFAULT_MAC, text(row, R.id.device_address));

        list.performItemClick(row, 0, 0);
        // After one second the scan dialog has closed but nothing has started; the second second
        // brings MainActivity and finishes the connect screen.
        idle(1000);
        assertFalse(scan.isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        idle(1000);
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withBluetoothOffConnectAsksToEnableItAndTheYesOpensTheScan() {
        ConnectBTDeviceActivity screen = tapConnect();
        // The enable request goes out through startActivityForResult with ACTION_REQUEST_ENABLE,
        // and no dialog is shown until the result returns.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        assertNull(ShadowDialog.getLatestDialog());

        // Bluetooth is switched on before RESULT_OK is delivered, so the result handler finds it
        // enabled and opens the scan dialog.
        ThermometerStandIn.setBluetoothEnabled(true);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Dialog scan = ShadowDialog.getLatestDialog();
        assertTrue(scan.isShowing());
        assertEquals(screen.getString(R.string.bluetooth), text(scan.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void aScanThatFindsNothingEndsAfterTenSecondsInTheNotFoundDialog() {
        ThermometerStandIn.setBluetoothEnabled(true);
        ConnectBTDeviceActivity screen = tapConnect();
        Dialog scan = ShadowDialog.getLatestDialog();
        // At 9 s the scan dialog is still the latest dialog; the tenth second replaces it, which
        // places the timeout between 9 and 10 s.
        idle(9000);
        assertEquals(scan, ShadowDialog.getLatestDialog());
        idle(1000);
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertNotSame(scan, notFound);
        assertTrue(notFound.isShowing());
        assertEquals(screen.getString(R.string.not_find_device), text(notFound.getWindow().getDecorView(), R.id.message));
    }
}
