/*
 * Singleton that drives one Bluetooth LE thermometer link and reports to java.util.Observable
 * observers. A scan fills scanList and publishes SCAN_RESULT snapshots. connectDevice stops
 * scanning and opens a GATT, and the posted callbacks then step through service discovery and
 * enabling notifications on the notify characteristic before reporting the device as connected.
 * Commands passed to write are accepted only after that point and go out one at a time, each next
 * one sent when onWritten comes back. Notifications are parsed with the ProtocolBt given to
 * addProtocol and handed to its handler, and any failure goes through closeGatt, which resets all
 * link state together.
 */
package com.quavidex.grillthermometer.btcontrol.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.entity.DeviceEntity;
import com.quavidex.grillthermometer.btcontrol.entity.ObserverEntity;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.UUID;

/**
 * The app's Bluetooth LE link to one thermometer (format in {@link ProtocolBt}): scanning,
 * connecting, commands and readings. Observers get an {@link ObserverEntity} whose state is a
 * {@link Message} ordinal.
 * <p>
 * Threading: the public methods are called on the main thread. Every platform callback (scan
 * results, GATT events, which come on binder threads on a phone) is posted to the main looper and
 * handled there, so all state below is touched on the main thread only, and observers and the
 * protocol handler are called there too. A GATT event of a gatt that is no longer the current one
 * is ignored.
 */
public class BleManager extends Observable {

    /**
     * The ordinal is what ObserverEntity.state carries, so reordering the constants changes the
     * numbers observers compare against.
     */
    public enum Message {
        SCAN_RESULT, CONNECT_STATUS, BLUETOOTH_STATUS, GPS_STATUS;

        /** Null for an unknown ordinal. */
        public static Message fromOrdinal(int ordinal) {
            Message[] all = values();
            // Bounds check so a stray state such as 4 or -1 gives null instead of
            // ArrayIndexOutOfBoundsException.
            return ordinal >= 0 && ordinal < all.length ? all[ordinal] : null;
        }
    }

    private static final String TAG = "BleManager";
    /** CONNECT_STATUS when the link drops (the screens' "disconnected"). */
    private static final int STATUS_LINK_LOST = 4;

    private static BleManager instance;

    /**
     * synchronized makes the lazy creation happen once even on a first call from another thread;
     * the manager's fields themselves are only touched on the main thread.
     */
    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Every platform callback is reposted through this handler, so the fields below need no
     * locking.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One entry per MAC: onFound updates the RSSI of an entry already present instead of adding it
     * again.
     */
    private final List<DeviceEntity> scanList = new ArrayList<>();
    /**
     * Only added to in this class and never holds duplicates; removal is left to the callers of
     * getAddresses.
     */
    private final List<String> addresses = new ArrayList<>();
    private boolean running;

    /** The running scan, null when not scanning. */
    private ScanCallback scanCallback;
    /**
     * The scanner the running scan was started on, kept next to scanCallback because stopping
     * needs the same scanner and callback pair.
     */
    private BluetoothLeScanner scanner;

    /** The current connection (connecting or connected), null when none. */
    private BluetoothGatt gatt;
    /** Name and MAC of the device of {@link #gatt}. */
    private DeviceEntity device;
    /**
     * Taken from the discovered service in onServices; write refuses commands while it is null.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /** Notifications enabled and CONNECT_STATUS 2 reported. */
    private boolean connected;
    /**
     * Cleared by closeGatt, so commands meant for one device never go to the next.
     */
    private final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    /** A characteristic write is outstanding (a phone allows one GATT operation at a time). */
    private boolean writeBusy;

    private ProtocolBt protocol;
    /**
     * Read together with protocol in deliver, where either one being null drops the reading.
     */
    private Handler protocolHandler;

    private BleManager() {
    }

    // ------------------------------------------------------------------ adapter

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Null when the application is not yet created or the system has no Bluetooth service; every
     * caller treats that like Bluetooth off.
     */
    private static BluetoothAdapter adapter() {
        Context context = MyApp.getInstance();
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    // ------------------------------------------------------------------ scanning

    /** true starts (or restarts) the scan for thermometers, false stops it. */
    public void startScan(boolean enable) {
        scan(enable);
    }

    /** Same flag as {@link #startScan(boolean)}: true starts, false stops. */
    public void stopScan(boolean enable) {
        scan(enable);
    }

    /**
     * A running scan is always stopped first, so scan(true) during a scan restarts it with a
     * cleared list, and scan(false) while idle does nothing.
     */
    private void scan(boolean enable) {
        BluetoothAdapter adapter = adapter();
        // The fields are cleared before stopping, so results or failures of the old callback that
        // are already posted fail the identity checks in onFound and onScanFailed.
        if (scanCallback != null) {
            ScanCallback running = scanCallback;
            BluetoothLeScanner runningScanner = scanner;
            scanCallback = null;
            scanner = null;
            // With Bluetooth off the platform stop call is skipped and only the fields are
            // dropped.
            if (adapter != null && adapter.isEnabled()) {
                runningScanner.stopScan(running);
            }
        }
        if (!enable) {
            return;
        }
        if (adapter == null || !adapter.isEnabled()) {
            Log.w(TAG, "startScan: Bluetooth is off");
            return;
        }
        BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
        // Null means no scan starts, and scanList keeps its old contents because the clear below
        // is not reached.
        if (leScanner == null) {
            return;
        }
        // A new scan lists what is around now.
        scanList.clear();
        // Filtering on the advertised service UUID keeps other BLE devices out of the results.
        List<ScanFilter> filters = Collections.singletonList(
                new ScanFilter.Builder().setServiceUuid(new ParcelUuid(ProtocolBt.SERVICE_UUID)).build());
        // Low latency mode finds devices fastest; the scan runs until scan(false) is reached
        // through stopScan, connectDevice or release.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // A fresh callback for each scan gives every scan its own identity for the checks in
        // onFound and onScanFailed.
        ScanCallback callback = new ThermometerScanCallback();
        scanCallback = callback;
        scanner = leScanner;
        leScanner.startScan(filters, settings, callback);
    }

    private final class ThermometerScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            // Posted so onFound runs on the main thread; passing ThermometerScanCallback.this lets
            // onFound drop results of a scan that has since been replaced.
            runOnMain(() -> onFound(ThermometerScanCallback.this, result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                // Batch results take the same path one result at a time.
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(final int errorCode) {
            runOnMain(() -> {
                Log.w(TAG, "scan failed: " + errorCode);
                // The fields are cleared only while this scan is still the current one, so a
                // failure of an older scan cannot forget a newer scan.
                if (scanCallback == ThermometerScanCallback.this) {
                    scanCallback = null;
                    scanner = null;
                }
            });
        }
    }

    /**
     * A device already listed only gets its new RSSI and nothing is published; a new device is
     * appended and observers receive a copy of the whole list.
     */
    private void onFound(ScanCallback from, ScanResult result) {
        if (from != scanCallback || result == null || result.getDevice() == null) {
            return;
        }
        BluetoothDevice found = result.getDevice();
        String mac = found.getAddress();
        for (DeviceEntity known : scanList) {
            if (mac.equals(known.getMacAddress())) {
                known.setRssi(result.getRssi());
                return;
            }
        }
        ScanRecord record = result.getScanRecord();
        // The raw advertising bytes go to the entity; if its name is still null after
        // construction, the advertised name from the scan record is used instead.
        DeviceEntity entity = new DeviceEntity(found, result.getRssi(), record != null ? record.getBytes() : null);
        if (entity.getDeviceName() == null && record != null) {
            entity.setDeviceName(record.getDeviceName());
        }
        scanList.add(entity);
        // A copy, so lists held by observers do not change with later adds or with the clear at
        // the next scan.
        publish(Message.SCAN_RESULT, 0, new ArrayList<DeviceEntity>(scanList));
    }

    /** The devices found by the scans since the last start (mutable). */
    public List<DeviceEntity> getDeviceList() {
        // The live list, not a copy: changes made by callers show up in later SCAN_RESULT copies
        // and in nameOf.
        return scanList;
    }

    // ------------------------------------------------------------------ connection

    public void connectDevice(String mac) {
        // Ignored when Bluetooth is off or the MAC is invalid; a call for the device already open
        // does nothing, while another MAC first closes the current link without a CONNECT_STATUS
        // report.
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            Log.w(TAG, "connectDevice: cannot connect to " + mac);
            return;
        }
        if (gatt != null) {
            // device is set whenever gatt is set, so it can be dereferenced here.
            if (mac.equals(device.getMacAddress())) {
                return; // already connecting or connected to it
            }
            closeGatt(false);
        }
        // Scanning stops before connecting; scanList is kept so nameOf can still look the device
        // up.
        scan(false);
        // The address was validated above, so getRemoteDevice does not throw for it.
        BluetoothDevice remote = adapter.getRemoteDevice(mac);
        device = new DeviceEntity(nameOf(remote), mac);
        // autoConnect false makes a direct connection attempt; the callback instance is shared,
        // and every handler compares the gatt it is given against the current one.
        gatt = remote.connectGatt(MyApp.getInstance(), false, new GattCallback());
        // connectGatt can return null; device is then cleared so that gatt and device stay null
        // together.
        if (gatt == null) {
            device = null;
        }
    }

    /**
     * Prefers the name seen while scanning, which can come from the advertisement, over the
     * system's cached name, which may be null.
     */
    private String nameOf(BluetoothDevice remote) {
        for (DeviceEntity found : scanList) {
            if (remote.getAddress().equals(found.getMacAddress()) && found.getDeviceName() != null) {
                return found.getDeviceName();
            }
        }
        return remote.getName();
    }

    /** 1 while a thermometer is connected (notifications on), else 0. */
    public int getConnectedCount() {
        return gatt != null && connected ? 1 : 0;
    }

    /** Stops scanning, disconnects and closes the connection and forgets it. */
    public void release() {
        scan(false);
        closeGatt(false);
        running = false;
    }

    /** Forgets the current connection, disconnects and closes it; report: CONNECT_STATUS 4. */
    private void closeGatt(boolean report) {
        // All fields are reset before the gatt is closed and before observers are told, so an
        // observer that calls connectDevice or write from the report sees no link.
        BluetoothGatt closing = gatt;
        DeviceEntity lost = device;
        gatt = null;
        device = null;
        writeCharacteristic = null;
        connected = false;
        writeQueue.clear();
        writeBusy = false;
        if (closing != null) {
            // Callbacks of this gatt that are already posted still arrive, but the g != gatt
            // checks drop them.
            closing.disconnect();
            closing.close();
        }
        // Reported only when a device was open, through a fresh entity holding its name and MAC.
        if (report && lost != null) {
            publish(Message.CONNECT_STATUS, 0, status(lost, STATUS_LINK_LOST));
        }
    }

    /**
     * A new entity rather than the stored one, so observers can keep it after device is cleared.
     */
    private static DeviceEntity status(DeviceEntity of, int status) {
        DeviceEntity entity = new DeviceEntity(of.getDeviceName(), of.getMacAddress());
        entity.setStatus(status);
        return entity;
    }

    private final class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // Every GattCallback method reposts like this, so the handlers never run concurrently
            // with each other or with the public methods.
            runOnMain(() -> onConnectionState(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            runOnMain(() -> onServices(g, status));
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            runOnMain(() -> onDescriptorWritten(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            runOnMain(() -> onWritten(g, status));
        }

        /** API 33 and later (this override does not call the old form). */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            onNotification(g, characteristic.getUuid(), value);
        }

        /** Before API 33: the value is in the characteristic, read it before it changes again. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onNotification(g, characteristic.getUuid(), characteristic.getValue());
        }

        private void onNotification(final BluetoothGatt g, final UUID uuid, byte[] value) {
            // The clone is taken on the callback thread, because before API 33 the
            // characteristic's array can be overwritten by the next notification before the main
            // thread reads it.
            final byte[] copy = value != null ? value.clone() : null;
            runOnMain(() -> deliver(g, uuid, copy));
        }
    }

    /**
     * A successful connect starts service discovery; a disconnect or any error status closes the
     * link and reports the lost link. Other states with success, such as connecting, are ignored.
     */
    private void onConnectionState(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            // false means discovery never started, so no onServicesDiscovered would follow and the
            // link would hang half open.
            if (!g.discoverServices()) {
                closeGatt(true);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            closeGatt(true);
        }
    }

    private void onServices(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        // A failed discovery is handled like a device without the thermometer service.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(ProtocolBt.SERVICE_UUID) : null;
        BluetoothGattCharacteristic notify = service != null ? service.getCharacteristic(ProtocolBt.NOTIFY_UUID) : null;
        BluetoothGattCharacteristic write = service != null ? service.getCharacteristic(ProtocolBt.WRITE_UUID) : null;
        if (notify == null || write == null) {
            Log.w(TAG, "not a thermometer: service or characteristics missing");
            closeGatt(true);
            return;
        }
        writeCharacteristic = write;
        // This only turns on local delivery; the thermometer sends notifications after the CCC
        // descriptor write below succeeds.
        g.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor ccc = notify.getDescriptor(ProtocolBt.CCC_UUID);
        // Without a CCC descriptor there is nothing to write, so the link counts as ready at once.
        if (ccc == null) {
            onNotificationsEnabled();
        } else if (!writeDescriptor(g, ccc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            Log.w(TAG, "enabling notifications failed");
            closeGatt(true);
        }
    }

    private void onDescriptorWritten(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        // Other descriptors and any callback after the link is ready are ignored, so the connected
        // status is published once per link.
        if (g != gatt || !ProtocolBt.CCC_UUID.equals(descriptor.getUuid()) || connected) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.w(TAG, "enabling notifications failed: " + status);
            closeGatt(true);
            return;
        }
        onNotificationsEnabled();
    }

    /**
     * connected is set before observers are told, so a command they send from the notification is
     * accepted rather than dropped.
     */
    private void onNotificationsEnabled() {
        connected = true;
        String mac = device.getMacAddress();
        publish(Message.CONNECT_STATUS, 0, status(device, DeviceEntity.STATUS_CONNECTED));
        if (!addresses.contains(mac)) {
            addresses.add(mac);
        }
        pumpWrites();
    }

    /**
     * Readings of an old gatt or of another characteristic are dropped; parsing runs here on the
     * main thread, and the handler gets the packet later through its own looper.
     */
    private void deliver(BluetoothGatt g, UUID uuid, byte[] value) {
        if (g != gatt || !ProtocolBt.NOTIFY_UUID.equals(uuid)) {
            return;
        }
        // Read into locals so the null check and the use below see the same pair.
        Handler handler = protocolHandler;
        ProtocolBt format = protocol;
        if (handler == null || format == null) {
            return;
        }
        BlePacket packet = format.parse(value);
        if (packet == null) {
            Log.w(TAG, "malformed packet dropped: " + Arrays.toString(value));
            return;
        }
        handler.obtainMessage(ProtocolBt.Message.FORMAT.ordinal(), packet).sendToTarget();
    }

    /**
     * The format to parse notifications with, and the handler that gets each reading as a
     * Message (what = ProtocolBt.Message.FORMAT.ordinal(), obj = the BlePacket). A null handler
     * drops the readings.
     */
    public void addProtocol(Class<ProtocolBt> protocolClass, Handler handler) {
        // A new ProtocolBt is made only when none exists yet; a later call just swaps the handler.
        // The class needs a no-argument constructor, otherwise IllegalArgumentException is thrown.
        if (protocol == null || protocol.getClass() != protocolClass) {
            try {
                protocol = protocolClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        protocolHandler = handler;
    }

    // ------------------------------------------------------------------ commands

    /** Starts the thermometer, reporting in °F when fahrenheit is true, else °C. */
    public void setPower(boolean fahrenheit) {
        write(ProtocolBt.startCommand(fahrenheit));
    }

    /** Asks the thermometer to report in °F (true) or °C (false). */
    public void setTemperatureUnit(boolean fahrenheit) {
        write(ProtocolBt.unitCommand(fahrenheit));
    }

    /** Asks for one reading; sends nothing when no thermometer is connected. */
    public void requestData() {
        write(ProtocolBt.requestCommand());
    }

    private void write(byte[] command) {
        // Commands sent before notifications are enabled, or with no link, are dropped and not
        // kept for later.
        if (gatt == null || !connected || writeCharacteristic == null) {
            return;
        }
        // Always queued, even when idle, so only pumpWrites decides when a write may go out.
        writeQueue.add(command);
        pumpWrites();
    }

    /** Sends the next queued command once the previous one's onCharacteristicWrite came back. */
    private void pumpWrites() {
        // Keeps going past writes the platform refuses, since writeBusy stays false: with a queue
        // of A then B and A refused, B is sent at once and writeBusy stays true until onWritten.
        while (!writeBusy && gatt != null && connected && !writeQueue.isEmpty()) {
            byte[] next = writeQueue.poll();
            writeBusy = writeCharacteristic(gatt, writeCharacteristic, next);
            if (!writeBusy) {
                Log.w(TAG, "write failed, dropped: " + Arrays.toString(next));
            }
        }
    }

    /**
     * A failed status is only logged; the command is not retried and the queue moves on either
     * way.
     */
    private void onWritten(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.w(TAG, "write not acknowledged: " + status);
        }
        // Clearing writeBusy here is what lets the next command go; without this callback the
        // queue waits until closeGatt empties it.
        writeBusy = false;
        pumpWrites();
    }

    @SuppressWarnings("deprecation")
    private static boolean writeCharacteristic(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        // API 33 takes the value directly and returns a status code; older versions need the value
        // set on the shared characteristic object before writing.
        if (Build.VERSION.SDK_INT >= 33) {
            return g.writeCharacteristic(c, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                    == BluetoothStatusCodes.SUCCESS;
        }
        // WRITE_TYPE_DEFAULT is a write with response, which produces the onCharacteristicWrite
        // that releases writeBusy.
        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        c.setValue(value);
        return g.writeCharacteristic(c);
    }

    @SuppressWarnings("deprecation")
    private static boolean writeDescriptor(BluetoothGatt g, BluetoothGattDescriptor d, byte[] value) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Same split by API level as writeCharacteristic; success leads to
            // onDescriptorWritten.
            return g.writeDescriptor(d, value) == BluetoothStatusCodes.SUCCESS;
        }
        d.setValue(value);
        return g.writeDescriptor(d);
    }

    // ------------------------------------------------------------------ app state

    /**
     * Connected addresses (BaseActivity.isKnownDevice); mutable. A thermometer's MAC is added right
     * after its CONNECT_STATUS 2 has gone to the observers, unless one of them added it already;
     * the screens remove it when the link drops.
     */
    public List<String> getAddresses() {
        return addresses;
    }

    /** Adds the device to the saved devices (replacing one with its MAC), marked as connected before. */
    public void saveDevice(DeviceEntity entity) {
        // Entries without a MAC are ignored, because the saved list is matched by MAC.
        if (entity == null || entity.getMacAddress() == null) {
            return;
        }
        Context context = MyApp.getInstance();
        ArrayList<DeviceEntity> saved = SPFImpl.loadDeviceList(context);
        // A fresh entity holding only the name and MAC is stored, not the caller's object.
        DeviceEntity entry = new DeviceEntity(entity.getDeviceName(), entity.getMacAddress());
        entry.markConnectHistory();
        // An existing entry is replaced at its position, which keeps the list order; otherwise the
        // device is appended.
        int index = saved.indexOf(entry);
        if (index >= 0) {
            saved.set(index, entry);
        } else {
            saved.add(entry);
        }
        // Load, change, save: the whole list is written back every time.
        SPFImpl.saveDeviceList(context, saved);
    }

    /** Removes the saved devices with this device's MAC. */
    public void removeDevice(DeviceEntity entity) {
        if (entity == null || entity.getMacAddress() == null) {
            return;
        }
        Context context = MyApp.getInstance();
        ArrayList<DeviceEntity> saved = SPFImpl.loadDeviceList(context);
        // Iterator.remove is used so every matching entry goes, not only the first.
        for (Iterator<DeviceEntity> it = saved.iterator(); it.hasNext(); ) {
            if (entity.getMacAddress().equals(it.next().getMacAddress())) {
                it.remove();
            }
        }
        SPFImpl.saveDeviceList(context, saved);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean getRunning() {
        return running;
    }

    // ------------------------------------------------------------------ main thread

    private void runOnMain(Runnable task) {
        // post always queues, so a handler runs after the current platform callback has returned.
        mainHandler.post(task);
    }

    /** Called on the main thread, like every handler of a platform callback here. */
    private void publish(Message message, int mode, Object tag) {
        ObserverEntity entity = new ObserverEntity();
        entity.state = message.ordinal();
        entity.mode = mode;
        entity.tag = tag;
        // Observable.notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(entity);
    }
}
