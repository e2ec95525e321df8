// A stand-in for the two-probe grill thermometer, built on Robolectric's Bluetooth shadows, for tests and the start run.
package com.quavidex.grillthermometer.btcontrol.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quavidex.grillthermometer.btcontrol.ble.ProtocolBt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Advertises {@link ProtocolBt#SERVICE_UUID} under a name and MAC, accepts the app's GATT
 * connection, records each command the app writes and answers each request with a reading of the
 * two probes (held in °C, reported in the unit last asked for by the start or unit command).
 * Like a phone, it calls the app back on the main looper: idle it to let things happen.
 */
public class ThermometerStandIn {
    public static final String DEFAULT_NAME = "Grill Thermometer";
    public static final String DEFAULT_MAC = "C4:7E:19:A0:3B:52";
    /**
     * The signal strength is fixed for every scan result, whereas a real device's RSSI changes
     * with distance and surroundings, so any code that ranks or filters by RSSI sees this one
     * constant value here.
     */
    private static final int RSSI = -58;

    private final String name;
    private final String mac;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> commands = new ArrayList<>();
    private ScanResult advertisement;
    /**
     * Both probes report 20 °C until setTemperatures changes them, rather than values measured by
     * real probes.
     */
    private int probe1Celsius = 20;
    private int probe2Celsius = 20;
    private boolean fahrenheit;
    private boolean notifying;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic readings;

    public ThermometerStandIn() {
        this(DEFAULT_NAME, DEFAULT_MAC);
    }

    public ThermometerStandIn(String name, String mac) {
        this.name = name;
        this.mac = mac.toUpperCase(Locale.ROOT);
        device = adapter().getRemoteDevice(this.mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    public static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Turns the phone's Bluetooth on or off (it starts off). */
    public static void setBluetoothEnabled(boolean on) {
        shadowOf(adapter()).setEnabled(on);
    }

    /** Turns Bluetooth on and advertises: to scans started later and to those already running. */
    public void advertise() {
        setBluetoothEnabled(true);
        ShadowBluetoothLeScanner scanner = shadowOf(adapter().getBluetoothLeScanner());
        // The scan result is built and registered only once, with this moment's timestamp, whereas
        // a real device keeps advertising so that each scan receives fresh results; later calls
        // here only replay this same object to the scans that are running.
        if (advertisement == null) {
            advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingBytes()), RSSI,
                    SystemClock.elapsedRealtimeNanos());
            scanner.addScanResult(advertisement);
        }
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            ScanCallback callback = scan.scanCallback();
            List<ScanFilter> filters = scan.scanFilters();
            if (callback != null && filters != null && filters.stream().anyMatch(f -> f.matches(advertisement))) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
    }

    /** Flags, complete local name, complete list of 128-bit service UUIDs (little-endian). */
    private byte[] advertisingBytes() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer adv = ByteBuffer.allocate(3 + 2 + nameBytes.length + 18).order(ByteOrder.LITTLE_ENDIAN);
        adv.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        adv.put((byte) (1 + nameBytes.length)).put((byte) 0x09).put(nameBytes);
        adv.put((byte) 17).put((byte) 0x07);
        adv.putLong(ProtocolBt.SERVICE_UUID.getLeastSignificantBits()).putLong(ProtocolBt.SERVICE_UUID.getMostSignificantBits());
        return adv.array();
    }

    /** Runs inside the app's connectGatt: offers the service and accepts the link. */
    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(ProtocolBt.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(ProtocolBt.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(ProtocolBt.CCC_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(ProtocolBt.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Recorder(app));
        gatt = newGatt;
        readings = notify;
        notifying = false;
        main.post(() -> {
            if (gatt == newGatt) {
                shadow.notifyConnection(mac);
            }
        });
    }

    private void onCommand(byte[] cmd) {
        if (cmd == null || cmd.length != ProtocolBt.COMMAND_LENGTH || cmd[0] != ProtocolBt.CMD_HEADER
                || cmd[3] != ProtocolBt.checksum(cmd, ProtocolBt.COMMAND_LENGTH - 1)) {
            return;
        }
        if (cmd[1] == ProtocolBt.OP_START || cmd[1] == ProtocolBt.OP_UNIT) {
            fahrenheit = cmd[2] == ProtocolBt.UNIT_FAHRENHEIT;
        } else if (cmd[1] == ProtocolBt.OP_REQUEST) {
            final BluetoothGatt asked = gatt;
            main.post(() -> {
                if (asked != null && asked == gatt && notifying) {
                    byte[] packet = reading();
                    readings.setValue(packet);
                    app.onCharacteristicChanged(asked, readings, packet);
                }
            });
        }
    }

    private byte[] reading() {
        int t1 = inUnit(probe1Celsius);
        int t2 = inUnit(probe2Celsius);
        byte[] p = new byte[ProtocolBt.READING_LENGTH];
        p[0] = ProtocolBt.READING_HEADER;
        p[1] = (byte) (fahrenheit ? ProtocolBt.FLAG_FAHRENHEIT : 0);
        p[2] = (byte) (t1 >> 8);
        p[3] = (byte) t1;
        p[4] = (byte) (t2 >> 8);
        p[5] = (byte) t2;
        p[6] = ProtocolBt.checksum(p, ProtocolBt.READING_LENGTH - 1);
        return p;
    }

    private int inUnit(int celsius) {
        return fahrenheit ? Math.round(celsius * 9 / 5f + 32) : celsius;
    }

    public void setTemperatures(int probe1Celsius, int probe2Celsius) {
        this.probe1Celsius = probe1Celsius;
        this.probe2Celsius = probe2Celsius;
    }

    /** The link drops (onConnectionStateChange DISCONNECTED to the app). */
    public void dropLink() {
        BluetoothGatt dropped = gatt;
        gatt = null;
        notifying = false;
        if (dropped != null) {
            shadowOf(dropped).notifyDisconnection(mac);
        }
    }

    /** The unit last asked for by the start or unit command (°C until then). */
    public boolean lastUnitFahrenheit() {
        return fahrenheit;
    }

    /** Every command the app wrote, in order. */
    public List<byte[]> getCommands() {
        return new ArrayList<>(commands);
    }

    /** Connected with notifications enabled by the app. */
    public boolean isConnected() {
        return gatt != null && notifying;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** Sees what the app writes, forwards every callback to the app's own. */
    private final class Recorder extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Recorder(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() != null ? c.getValue().clone() : null;
            commands.add(value);
            to.onCharacteristicWrite(g, c, status);
            if (ProtocolBt.WRITE_UUID.equals(c.getUuid())) {
                onCommand(value);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (ProtocolBt.CCC_UUID.equals(d.getUuid()) && g == gatt) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            to.onDescriptorWrite(g, d, status);
        }

        @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { to.onConnectionStateChange(g, status, state); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int status) { to.onServicesDiscovered(g, status); }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v) { to.onCharacteristicChanged(g, c, v); }
        @Override @SuppressWarnings("deprecation") public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { to.onCharacteristicChanged(g, c); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int status) { to.onCharacteristicRead(g, c, v, status); }
        @Override @SuppressWarnings("deprecation") public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { to.onCharacteristicRead(g, c, status); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] v) { to.onDescriptorRead(g, d, status, v); }
        @Override @SuppressWarnings("deprecation") public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) { to.onDescriptorRead(g, d, status); }
        @Override public void onReliableWriteCompleted(BluetoothGatt g, int status) { to.onReliableWriteCompleted(g, status); }
        @Override public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) { to.onReadRemoteRssi(g, rssi, status); }
        @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { to.onMtuChanged(g, mtu, status); }
        @Override public void onPhyUpdate(BluetoothGatt g, int tx, int rx, int status) { to.onPhyUpdate(g, tx, rx, status); }
        @Override public void onPhyRead(BluetoothGatt g, int tx, int rx, int status) { to.onPhyRead(g, tx, rx, status); }
        @Override public void onServiceChanged(BluetoothGatt g) { to.onServiceChanged(g); }
    }
}
