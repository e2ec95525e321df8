/*
 * Settings screen for the temperature unit and the Bluetooth connection. initPage fills the title
 * bar with a home action and a menu action, and sets the switch and the unit label colours from
 * the unit saved in SPFImpl. It also installs a switch listener that saves each change and sends
 * it to bleManager. A tap on the connect view either opens the scan dialog or first asks the
 * system to turn Bluetooth on, and onActivityResult opens the scan dialog once that request
 * returns OK. Scan results with status 0 refresh the device list.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvenor.widget.SwitchView;
import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.entity.DeviceEntity;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
    boolean termsChecked;
    //----------------- VIEW ANNOTATION ------------------//
    @Bind(R.id.sv_switch)
    SwitchView mSwitchView;
    @Bind(R.id.iv_centigrade)
    TextView mTvCentigrade;
    @Bind(R.id.iv_fahrenheit)
    TextView mTvFahrenheit;

    //--------------------FIELD-----------------//
    public int updateMessage = 14;
    /**
     * Sends the saved unit to the device when a message arrives whose what equals updateMessage
     * (14); other messages only reach the base handler.
     */
    Handler unitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == updateMessage)
                bleManager.setTemperatureUnit(SPFImpl.isCentigrade());
        }
    };
    private List<String> menuItems = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    private void showMenu(View v) {
        showPopupMenu(v, menuItems, new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // Positions follow the order menuItems was filled in initPage: 0 opens the timer
                // and 1 opens probe placement. This screen finishes after any choice, so it does
                // not stay underneath the new one.
                if (position == 0)
                    TimerActivity.launch(SettingActivity.this);
                else if (1 == position)
                    ProbePlacementActivity.start(SettingActivity.this);
                finish();
            }
        });
    }

    /**
     * With isCentigrade true, the Fahrenheit label gets txt_azure and the Celsius label gets
     * txt_black; false swaps the two colours.
     */
    private void updateUnitColors(boolean isCentigrade) {
        if (isCentigrade) {
            mTvFahrenheit.setTextColor(ContextCompat.getColor(this, R.color.txt_azure));
            mTvCentigrade.setTextColor(ContextCompat.getColor(this, R.color.txt_black));
        } else {
            mTvCentigrade.setTextColor(ContextCompat.getColor(this, R.color.txt_azure));
            mTvFahrenheit.setTextColor(ContextCompat.getColor(this, R.color.txt_black));
        }
    }

    @Override
    protected void onScanResult(int status, ArrayList<DeviceEntity> list) {
        if (status == 0)
            updateDeviceList(list);
    }

    //----------------- OVERRIDE METHOD -------------------//
    @Override
    protected void initPage(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        TitleBar.ImageAction homeImageAction = new TitleBar.ImageAction(R.drawable.ic_home) {
            @Override
            public void performAction(View view) {
                finish();
            }
        };

        getTitleBar().addAction(homeImageAction);
        //最右边的图片
        menuItems.add(getString(R.string.option_menu_timer));
        menuItems.add(getString(R.string.option_menu_probe_placement));

        TitleBar.ImageAction rightImageAction = new TitleBar.ImageAction(R.drawable.ic_more) {
            @Override
            public void performAction(View view) {
                showMenu(view);
            }
        };
        getTitleBar().addAction(rightImageAction);

        //initialize
        mSwitchView.setOpened(SPFImpl.isCentigrade());
        // The switch was just opened exactly when the saved unit is Celsius, and the label colours
        // come from that same saved value, so the two start out in step.
        updateUnitColors(SPFImpl.isCentigrade());

        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onToggledOn(SwitchView view) {
                mSwitchView.toggleSwitch(true);
                // The choice is saved before it is read back for bleManager, so the device always
                // receives the value just stored.
                SPFImpl.saveCentigrade(true);
                updateUnitColors(true);

                bleManager.setTemperatureUnit(SPFImpl.isCentigrade());
            }

            @Override
            public void onToggledOff(SwitchView view) {
                mSwitchView.toggleSwitch(false);
                SPFImpl.saveCentigrade(false);
                updateUnitColors(false);
                bleManager.setTemperatureUnit(SPFImpl.isCentigrade());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the Bluetooth enable request started in onClick. Only an OK result,
        // meaning Bluetooth was turned on, leads to the scan dialog.
        if (requestCode == 1 && resultCode == RESULT_OK)//request connection
            showScanDialog(null, this);
    }

    // --------------------------------- click event ---------------------------------------- //
    @Override
    @OnClick({R.id.home, R.id.iv_conect_2_device, R.id.btn_terms_conditions})
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.home == v.getId())
            finish();
        else if (R.id.iv_conect_2_device == v.getId()) {
            if (bleManager.isBluetoothEnabled()) {
                // The scan dialog opens only when no device is connected; with one or more devices
                // connected, the tap does nothing.
                if (bleManager.getConnectedCount() <= 0)
                    showScanDialog(null, this);
            } else {
                // When Bluetooth is off, the system is asked to enable it, and the answer comes
                // back through onActivityResult with request code 1.
                Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(btIntent, 1);
            }
        } else if (R.id.btn_terms_conditions == v.getId()) {
            // Toggles the flag; the device gets the saved unit, so it stays in step with the switch.
            termsChecked = !termsChecked;
            bleManager.setTemperatureUnit(SPFImpl.isCentigrade());
        }
    }
}
