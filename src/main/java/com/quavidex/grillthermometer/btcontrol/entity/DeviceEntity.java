/*
 * Holds one Bluetooth device, found by scanning or restored from storage. It keeps the device's
 * address, name, serial number, signal strength and connection status, plus whether it was ever
 * connected. It can be built from a scan result, from a name and address, from a JSONObject or
 * from a Parcel, and it can be written back to JSON or a Parcel. Identity rests on the address
 * alone, so equals and hashCode treat two entries with the same address as one device, whatever
 * their status or signal.
 */
package com.quavidex.grillthermometer.btcontrol.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEntity implements Parcelable {

    /**
     * Status codes kept in status; isConnected and isConnecting compare against them, and a new
     * entity starts at STATUS_DISCONNECTED.
     */
    public static final int STATUS_CONNECTED = 2;
    /**
     * 连接中
     */
    public static final int STATUS_CONNECTING = 1;
    /**
     * 未连接
     */
    public static final int STATUS_DISCONNECTED = 0;
    /**
     * mac地址
     */
    String macAddress;

    /**
     * 设备名称
     */
    String deviceName;
    /**
     * Starts empty rather than null; only fromJson, setSerialNumber or a Parcel fill it in.
     */
    String serialNumber = "";
    /***
     * 信号强度
     */
    int rssi;
    /**
     * 设备连接状态
     */
    int status = STATUS_DISCONNECTED;

    /**
     * 0 未连接过该设备 ， 1 连接过该设备
     */
    int connectHistory = 0;

    public DeviceEntity() {
    }

    public DeviceEntity(String deviceName, String macAddress) {
        this.deviceName = deviceName;
        this.macAddress = macAddress;
    }

    /**
     * Takes the address and name from the scanned device plus the given signal strength; serial
     * number, status and history keep their defaults.
     */
    public DeviceEntity(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.macAddress = device.getAddress();
        this.deviceName = device.getName();
        this.rssi = rssi;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, three strings then three ints;
     * changing one side without the other shifts every later field.
     */
    protected DeviceEntity(Parcel in) {
        this.macAddress = in.readString();
        this.deviceName = in.readString();
        this.serialNumber = in.readString();
        this.rssi = in.readInt();
        this.status = in.readInt();
        this.connectHistory = in.readInt();
    }

    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return newEntityArray(size);
        }

        public DeviceEntity parseParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        public DeviceEntity[] newEntityArray(int size) {
            return new DeviceEntity[size];
        }

    };

    /**
     * Restores only the persisted fields; a missing key falls back to the optString or optInt
     * default, so a missing history becomes 0, and status and signal strength stay at their
     * defaults because toJson never stores them.
     */
    public static DeviceEntity fromJson(JSONObject jObj) {
        DeviceEntity entity = new DeviceEntity();
        entity.setDeviceName(jObj.optString("name"));
        entity.setMacAddress(jObj.optString("mac"));
        entity.setSerialNumber(jObj.optString("serialNumber"));
        entity.setConnectHistory(jObj.optInt("connectHistory"));
        return entity;
    }

    /**
     * Writes the same four keys that fromJson reads; any JSONException is only printed, and the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("name", deviceName);
            ret.put("mac", macAddress);
            ret.put("serialNumber", serialNumber);
            ret.put("connectHistory", connectHistory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 表示设备已连接成功
     */
    public boolean isConnected() {
        return this.status == STATUS_CONNECTED;
    }

    public void setConnectHistory(int connectHistory) {
        this.connectHistory = connectHistory;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * 表示设备正在连接
     */
    public boolean isConnecting() {
        return this.status == STATUS_CONNECTING;
    }

    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceEntity that = (DeviceEntity) o;
        // macAddress must be set before an entity is compared or put in a hash collection, since a
        // null address here throws NullPointerException.
        return macAddress.equals(that.macAddress);
    }

    public int getRssi() {
        return rssi;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 标识 该设备曾经连接过
     */
    public void markConnectHistory() {
        this.connectHistory = 1;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the address, so changing macAddress while the entity sits
        // in a HashSet or HashMap makes it unfindable there.
        return macAddress.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceEntity{" +
                "macAddress='" + macAddress + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", rssi=" + rssi +
                ", status=" + status +
                ", connectHistory=" + connectHistory +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(macAddress);
        parcel.writeString(deviceName);
        parcel.writeString(serialNumber);
        parcel.writeInt(rssi);
        parcel.writeInt(status);
        parcel.writeInt(connectHistory);
    }
}
