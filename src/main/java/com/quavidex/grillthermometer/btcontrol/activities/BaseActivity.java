/*
 * Serves as the abstract base of the app's screens. It wires each screen to the BleManager
 * singleton and provides a Bluetooth scan dialog. onCreate registers the activity as an observer,
 * sets the layout from getLayoutId, binds views, then calls initPage. The scan dialog runs a
 * 10-second timer that stops the scan and may show a not-found dialog, and tapping a device starts
 * a connection. update turns BleManager notifications into calls to overridable hooks, and
 * schedules delayed handler messages for device sync and connect completion. onResume, onPause and
 * onDestroy restart, stop and tear down scanning, observers, dialogs and the wake lock.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvenor.utils.DebugLog;
import com.selvenor.utils.TitleBarImpl;
import com.selvenor.widget.MaterialDialog;
import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.adapter.BaseAdapter;
import com.quavidex.grillthermometer.btcontrol.adapter.BaseViewHolder;
import com.quavidex.grillthermometer.btcontrol.adapter.DeviceListsAdapter;
import com.quavidex.grillthermometer.btcontrol.ble.BleManager;
import com.quavidex.grillthermometer.btcontrol.ble.ProtocolBt;
import com.quavidex.grillthermometer.btcontrol.entity.DeviceEntity;
import com.quavidex.grillthermometer.btcontrol.entity.ObserverEntity;
import com.quavidex.grillthermometer.btcontrol.util.NotificationUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;
import com.jiang.android.indicatordialog.IndicatorBuilder;
import com.jiang.android.indicatordialog.IndicatorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, Observer {

    protected static Handler mainHandler;
    /**
     * Set only at the end of onDestroy; the scan-done branch checks it before showing the
     * not-found dialog.
     */
    protected boolean destroyed = false;
    protected BleManager bleManager;
    /**
     * Set to this in onCreate; the connect-done message does nothing while it is still null.
     */
    protected BaseActivity activity;
    private OnDeviceItemClickListener deviceClickListener;
    private IndicatorDialog indicatorDialog;
    /**
     * Message codes for the handler below; the scan timer uses the literal code 1.
     */
    private int msgConnectTimeout = 11;
    private int msgSyncDevice = 15;
    private int msgConnectDone = 22;
    /**
     * Built with no looper argument, so messages run on the looper of the thread that creates the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Posted 3 seconds after a style 2 connect; it only closes the connect dialog.
            if (msg.what == msgConnectTimeout) {
                dismissConnectDialog();
            }
            if (msg.what == msgConnectDone) {
                if (activity == null) {
                    return;
                }
                dismissConnectDialog();
                // When a connect dialog exists, the 500 ms sleep blocks this handler's thread
                // before MainActivity opens and this screen closes.
                try {
                    if (ConnectDialogActivity.getInstance() != null) {
                        Thread.sleep(500);
                    }
                    MainActivity.launch(activity);
                    activity.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Example: after 10 seconds with no devices listed, no device connected, and the scan
            // dialog still showing, the scan stops and the not-found dialog appears; any one
            // condition failing leaves only the scan stopped.
            if (msg.what == 1) {// scan done
                stopScan();
                if (deviceAdapter != null && deviceAdapter.getCount() == 0 && !destroyed && bleManager.getConnectedCount() <= 0 && scanDialog != null && scanDialog.isShowing()) {
                    // no sensor device
                    showNotFoundDialog();
                }
            } else if (msg.what == msgSyncDevice) {
                bleManager.setRunning(true);
                bleManager.setPower(SPFImpl.isCentigrade());
            }
        }
    };
    private DeviceListsAdapter deviceAdapter;
    private MaterialDialog scanDialog;
    private MaterialDialog notFoundDialog;
    private ProgressBar scanProgress;
    /**
     * Connects the tapped device by its MAC address. Without a listener, it replaces any pending
     * connect-done message with a new one due in 2 seconds, so only the last tap leads to
     * MainActivity.
     */
    private AdapterView.OnItemClickListener deviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (deviceAdapter != null) {
                DeviceEntity device = (DeviceEntity) deviceAdapter.getItem(position);

                bleManager.connectDevice(device.getMacAddress());
                if (deviceClickListener != null) {
                    deviceClickListener.onDeviceItemClick(device);
                } else {
                    handler.removeMessages(msgConnectDone);
                    handler.sendEmptyMessageDelayed(msgConnectDone, 2000);
                }
            }
        }
    };
    private PowerManager.WakeLock wakeLock;
    private TitleBarImpl titleBarImpl;

    /**
     * Sets the scan button to stop and shows the progress bar; both views may still be null before
     * the dialog is built.
     */
    private void startScan() {
        bleManager.startScan(true);
        if (scanDialog != null) {
            scanDialog.getPositiveButton().setText(R.string.txt_stop);
        }
        if (scanProgress != null) {
            scanProgress.setVisibility(View.VISIBLE);
        }

        // start timer to stop scanning
        handler.removeMessages(1);
        // The earlier removeMessages makes each start restart the 10-second window instead of
        // stacking timers.
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Leaves any pending scan-done message in place; onResume and onDestroy call this even when no
     * dialog was ever built.
     */
    private void stopScan() {
        bleManager.stopScan(false);
        if (scanDialog != null) {
            scanDialog.getPositiveButton().setText(R.string.txt_scan);
        }

        if (scanProgress != null) {
            scanProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Built once and then reused. The dialog cannot be cancelled, so the user must press OK, which
     * rescans, or cancel.
     */
    private void showNotFoundDialog() {

        if (notFoundDialog == null) {
            notFoundDialog = new MaterialDialog(this);
            notFoundDialog.setMessage(R.string.not_find_device);
            notFoundDialog.setPositiveButton(R.string.txt_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan();
                    notFoundDialog.dismiss();

                }
            });
            notFoundDialog.setNegativeButton(R.string.txt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notFoundDialog.dismiss();

                }
            });
            notFoundDialog.setCancelable(false);
        }
        notFoundDialog.show();
    }

    /**
     * Clearing the field makes the next showScanDialog build a new dialog, list and adapter.
     */
    private void dismissScanDialog() {
        if (scanDialog != null) {
            scanDialog.dismiss();
            scanDialog = null;
        }
    }

    private void dismissNotFoundDialog() {
        if (notFoundDialog != null) {
            // Also cancels the pending scan-done message so it cannot reopen this dialog after
            // teardown.
            handler.removeMessages(1);
            notFoundDialog.dismiss();
            notFoundDialog = null;
        }
    }

    /**
     * Default ignores scan results; subclasses override it to refresh their list.
     */
    protected void onScanResult(int flag, ArrayList<DeviceEntity> devices) {

    }

    /**
     * Any pending timeout is cancelled and an open connect dialog is closed first. Style 2 and
     * style 4 then open a new one, and any other style stops here.
     */
    public void connect(Activity activity, int style) {
        handler.removeMessages(msgConnectTimeout);
        dismissConnectDialog();

        if (style == 2) {
            ConnectDialogActivity.start(activity, style);
            handler.sendEmptyMessageDelayed(msgConnectTimeout, 3 * 1000);
        } else if (style == 4) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // A lock from an earlier loss is released before it is replaced.
            if (wakeLock != null) {
                wakeLock.release();
            }
            // 参数是日志的tag
            wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.setReferenceCounted(false); // 不设置引用计数
            // With reference counting off, one release call frees the lock however many times
            // acquire ran.
            wakeLock.acquire();
            boolean background = ConnectDialogActivity.isInBackground(activity);
            if (background) {
                NotificationUtil.showNotification(activity, getString(R.string.con_no_device), activity.getString(R.string.app_name));
            }
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // On a locked screen the lock screen activity is started in a new task; otherwise the
            // connect dialog is shown.
            if (keyguardManager.isKeyguardLocked() || keyguardManager.inKeyguardRestrictedInputMode()) {
                Intent intent = new Intent(activity, lockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else {
                ConnectDialogActivity.start(activity, style);
            }
        }
    }

    /**
     * The dialog and its adapter are created on the first call only; later calls reuse them with
     * the items and listener from that first call. The width is half the screen width in pixels.
     */
    protected void showPopupMenu(View view, final List<String> items, final OnMenuItemClickListener listener) {

        if (indicatorDialog == null) {
            int width = this.getResources().getDisplayMetrics().widthPixels;
            indicatorDialog = new IndicatorBuilder(this).width(width / 2).height(-1).e(12).bgColor(ContextCompat.getColor(this, R.color.popwin_bg)).f(689)
                    .a(true).a(1.F).d(1)
                    .layoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                    .adapter(new BaseAdapter() {

                        @Override
                        public int getItemCount() {
                            return items.size();
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // The popup closes before the listener runs, so the listener may
                            // finish the activity.
                            indicatorDialog.dismiss();
                            if (listener != null) {
                                listener.onMenuItemClick(position);
                            }

                        }

                        @Override
                        public void bindData(BaseViewHolder holder, int position) {

                            ((TextView) holder.findView(R.id.item_add)).setText(items.get(position));
                            // Hides the divider under the last row only.
                            if (position == items.size() - 1) {
                                holder.setVisibilityOf(R.id.line, View.GONE);
                            } else {
                                holder.setVisibilityOf(R.id.line, View.VISIBLE);
                            }

                        }

                        @Override
                        public int getViewType(int position) {
                            return R.layout.item_popwindow;
                        }

                        @Override
                        public boolean isClickable() {
                            return true;
                        }

                    }).create();
            indicatorDialog.setCanceledOnTouchOutside(true);

        }
        indicatorDialog.show(view);
    }

    /**
     * @param listener        this listener will be called back when you click some one
     *                        device in the lists.
     */
    protected void showScanDialog(OnDeviceItemClickListener listener, Context applicationCtxt) {
        // The listener is stored only when the dialog is first built; reopening an existing dialog
        // keeps the earlier listener.
        if (scanDialog == null) {
            deviceClickListener = listener;

            scanDialog = new MaterialDialog(applicationCtxt);
            scanDialog.setPositiveButton(R.string.txt_scan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress bar's visibility stands for the scan state, so the same button
                    // starts or stops scanning.
                    if (scanProgress.getVisibility() == View.VISIBLE) {
                        stopScan();
                    } else {
                        startScan();
                    }
                }
            });
            scanDialog.setNegativeButton(R.string.txt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopScan();
                    scanDialog.dismiss();
                }
            });
            scanDialog.setCancelable(false);
            // The dialog is shown before its content is replaced with the inflated scan list.
            scanDialog.show();
            scanDialog.getContentView().removeAllViews();
            View scanView = getLayoutInflater().inflate(R.layout.layout_scan_lists, scanDialog.getContentView(), false);
            TextView tvTitle = (TextView) scanView.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.bluetooth);
            scanProgress = (ProgressBar) scanView.findViewById(R.id.progress_Scanning);
            ListView listView = (ListView) scanView.findViewById(android.R.id.list);
            deviceAdapter = new DeviceListsAdapter(this);
            listView.setAdapter(deviceAdapter);
            listView.setOnItemClickListener(deviceItemClickListener);
            scanDialog.getContentView().addView(scanView);
        } else {
            scanDialog.show();
        }
        // Scanning and its 10-second timer start on every call, whether the dialog is new or
        // reused.
        startScan();
    }

    protected void onConnectStatus(DeviceEntity device) {

    }

    /**
     * Does nothing until showScanDialog has created the adapter.
     */
    protected void updateDeviceList(List<DeviceEntity> devices) {
        if (deviceAdapter != null) {
            deviceAdapter.setItems(devices);
        }
    }

    protected void onGpsStatus(boolean isOpen) {
    }

    /**
     * Returns true and stops at the first stored address equal to the device's MAC, removing that
     * address first when status is 4. Without a match, status 2 adds the MAC and returns false.
     * Status 4 returns false if the saved device list holds the MAC, else true, and any other
     * status returns false.
     */
    protected boolean isKnownDevice(DeviceEntity device) {
        boolean contains = false;
        for (int i = 0; i < bleManager.getAddresses().size(); i++) {
            String address = bleManager.getAddresses().get(i);

            if (device.getMacAddress().equals(address)) {
                if (device.getStatus() == 4) {
                    // The loop returns right after this removal, so the list is not walked again
                    // after it changes.
                    bleManager.getAddresses().remove(device.getMacAddress());
                }
                contains = true;
                return contains;
            } else {
                contains = false;
            }
        }

        if (device.getStatus() == 2) {
            bleManager.getAddresses().add(device.getMacAddress());
        } else if (device.getStatus() == 4) {
            ArrayList<DeviceEntity> deviceList = SPFImpl.loadDeviceList(this);
            for (DeviceEntity savedDevice : deviceList) {
                if (savedDevice.getMacAddress().equals(device.getMacAddress()) && deviceList.size() > 0) {
                    return contains;
                }
            }
            return true;
        }
        return contains;
    }

    protected void onBluetoothStatus(int state) {
    }

    protected abstract int getLayoutId();

    protected abstract void initPage(Bundle savedInstanceState);

    /**
     * Creates the title bar helper on first use and reuses it after that.
     */
    public TitleBar getTitleBar() {
        if (titleBarImpl == null) {
            titleBarImpl = new TitleBarImpl(this);
        }
        return titleBarImpl.getTitleBar();
    }

    protected void dismissConnectDialog() {
        if (ConnectDialogActivity.getInstance() != null) {
            ConnectDialogActivity.getInstance().dismiss();
        }
    }

    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * Default does nothing; subclasses call super and then handle their own view ids.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        bleManager = BleManager.getInstance();
        // The observer is added before initPage, so notifications can arrive as soon as the page
        // is set up.
        bleManager.addObserver(this);


        setContentView(getLayoutId());

        // Binding comes after setContentView because the binder looks views up in the content
        // layout.
        ButterKnife.bind(this);

        initPage(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a wake lock left from a style 4 connect so the screen is not kept awake after
        // this activity is gone.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        ButterKnife.unbind(this);

        // Removes this activity from the singleton so update is no longer called on it after
        // destruction.
        bleManager.deleteObserver(this);

        dismissNotFoundDialog();
        dismissScanDialog();
        stopScan();
        handler.removeMessages(msgConnectDone);
        // Set last, after dialogs and scanning are torn down.
        destroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops scanning only while the dialog is showing; onResume starts it again in that case.
        if (scanDialog != null && scanDialog.isShowing()) {
            stopScan();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The protocol is added again on every resume, using the handler from getHandler.
        bleManager.addProtocol(ProtocolBt.class, getHandler());

        if (scanDialog != null && scanDialog.isShowing()) {
            startScan();
        } else {
            stopScan();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        ObserverEntity entity = (ObserverEntity) data;
        BleManager.Message state = BleManager.Message.fromOrdinal(entity.state);
        // A null state is only logged; it matches none of the branches below, so nothing else
        // happens.
        if (state == null) {
            DebugLog.debug("Notify message from BleManger: NULL");
        }
        if (state == BleManager.Message.SCAN_RESULT) {
            onScanResult(entity.mode, (ArrayList<DeviceEntity>) entity.tag);
        } else if (state == BleManager.Message.CONNECT_STATUS) {
            DeviceEntity device = (DeviceEntity) entity.tag;
            // On status 2, a sync is scheduled 2 seconds later unless BleManager is already
            // running, the device is removed and saved again, and the scan dialog is closed.
            if (device.getStatus() == 2) {
                if (!bleManager.getRunning()) {
                    handler.removeMessages(msgSyncDevice);
                    handler.sendEmptyMessageDelayed(msgSyncDevice, 2000);
                }
                bleManager.removeDevice(device);
                bleManager.saveDevice(device);
                if (scanDialog != null) {
                    // Only a SettingActivity with a scan dialog records the device's address here.
                    if (activity instanceof SettingActivity) {

                        bleManager.getAddresses().add(device.getMacAddress());

                        Log.e("dev", "update: instanceof");
                    }
                }

                dismissScanDialog();
                stopScan();

            } else if(device.getStatus() == 4){

                handler.removeMessages(msgSyncDevice);
                bleManager.setRunning(false);

            }
            // Called for every connect status, after the handling above.
            onConnectStatus(device);
        } else if (state == BleManager.Message.BLUETOOTH_STATUS) {
            onBluetoothStatus((int) entity.tag);
        } else if (state == BleManager.Message.GPS_STATUS) {
            onGpsStatus((boolean) entity.tag);
        }
    }


    /**
     * Used by showScanDialog; when set, it replaces the default jump to MainActivity after a
     * device tap.
     */
    interface OnDeviceItemClickListener {
        void onDeviceItemClick(DeviceEntity device);
    }

    interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
