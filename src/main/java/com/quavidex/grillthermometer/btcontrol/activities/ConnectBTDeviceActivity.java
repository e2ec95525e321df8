/*
 * Offers a start screen for connecting to a device. Either connect view opens the scan dialog from
 * BaseActivity, and asks the system to turn Bluetooth on first when it is off. The skip view goes
 * straight to MainActivity. Scan results are passed to the dialog's list.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.entity.DeviceEntity;

import java.util.ArrayList;

public class ConnectBTDeviceActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConnectBTDeviceActivity.class));
    }

    @Override
    protected void onScanResult(int mode, ArrayList<DeviceEntity> deviceList) {
        if (mode == 0) {
            updateDeviceList(deviceList);

        }

    }


    @Override
    protected void initPage(Bundle savedInstanceState) {
        getTitleBar();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connectbtdevice;
    }


    /**
     * Request code 1 is the Bluetooth enable request sent from onClick; the scan dialog opens only
     * if the user accepted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                showScanDialog(null, this);
            }
        }
    }

    @OnClick({R.id.iv_conect_2_device, R.id.btn_conect_2_device,R.id.skip})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A null listener makes a device tap go on to MainActivity 2 seconds after connecting.
        if (R.id.skip == v.getId()) {
            MainActivity.launch(this);
            finish();
        } else if (R.id.btn_conect_2_device == v.getId() || R.id.iv_conect_2_device == v.getId()) {
            boolean bluetoothEnabled = bleManager.isBluetoothEnabled();
            if (bluetoothEnabled) {
                showScanDialog(null, this);
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
            }
        }
    }

}
