/*
 * Saves and reads app settings through SPF under fixed string keys, passing the MyApp instance
 * each time. Per-probe settings, entree lists and doneness lists are JSON strings whose key ends
 * in the probe index, such as probe_setting_NO_0 for probe 0, and each reads back as an empty
 * string when nothing is saved. The timer's time, sound, alert type and vibration are single
 * values with their own defaults, and the device list is one JSON array under a single key.
 */
package com.quavidex.grillthermometer.btcontrol.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvenor.utils.SPF;
import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.entity.DeviceEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sharepref配置表
 */

public class SPFImpl {

    public static void saveCentigrade(boolean isCentigrade) {
        SPF.putBoolean(MyApp.getInstance(), "Centigrade_Fahrenheit", isCentigrade);
    }

    public static boolean isCentigrade() {
        // Returns false when the flag was never saved.
        return SPF.getBoolean(MyApp.getInstance(), "Centigrade_Fahrenheit", false);
    }

    public static void saveProbeSetting(int probeIndex, String probeJSON) {
        // The probe index is appended to the key, so each probe has its own entry.
        SPF.putString(MyApp.getInstance(), "probe_setting_NO_" + probeIndex, probeJSON);
    }

    public static String getProbeSetting(int probeIndex) {
        // Returns an empty string when nothing is stored, and ProbeSettingUtil treats that as no
        // saved setting.
        return SPF.getString(MyApp.getInstance(), "probe_setting_NO_" + probeIndex, "");
    }

    public static void saveEntreeList(int probeIndex, String entreeListJSON) {
        SPF.putString(MyApp.getInstance(), "probe_setting_entree_lists_NO_" + probeIndex, entreeListJSON);
    }

    public static String getEntreeList(int probeIndex) {
        return SPF.getString(MyApp.getInstance(), "probe_setting_entree_lists_NO_" + probeIndex, "");
    }

    public static void saveTimingTime(int hours, int minutes) {
        SPF.putInt(MyApp.getInstance(), "timingtime_hours", hours);
        SPF.putInt(MyApp.getInstance(), "timingtime_minutes", minutes);
    }

    /**
     * Returns {hours, minutes}; with nothing saved this is {0, 10}.
     */
    public static int[] getTimingTime() {
        return new int[]{
            SPF.getInt(MyApp.getInstance(), "timingtime_hours", 0),
            SPF.getInt(MyApp.getInstance(), "timingtime_minutes", 10)
        };
    }

    public static void saveSoundType(int soundType) {
        SPF.putInt(MyApp.getInstance(), "timingtime_sound_type", soundType);
    }

    public static int getSoundType() {
        return SPF.getInt(MyApp.getInstance(), "timingtime_sound_type", 0);
    }

    public static void saveAlertType(int alertType) {
        SPF.putInt(MyApp.getInstance(), "timingtime_alert_type", alertType);
    }

    public static int getAlertType() {
        return SPF.getInt(MyApp.getInstance(), "timingtime_alert_type", 0);
    }

    public static void saveAlertVibration(boolean enable) {
        SPF.putBoolean(MyApp.getInstance(), "timingtime_alert_vibration", enable);
    }

    public static boolean getAlertVibration() {
        // Vibration counts as on until a value is saved.
        return SPF.getBoolean(MyApp.getInstance(), "timingtime_alert_vibration", true);
    }

    public static void saveDonenessData(int probeIndex, String donenessListJSON) {
        SPF.putString(MyApp.getInstance(), "probe_setting_doneness_data_NO_" + probeIndex, donenessListJSON);
    }

    /**
     * Uses the same probe-index key suffix as the probe settings and entree lists.
     */
    public static String getDonenessData(int probeIndex) {
        return SPF.getString(MyApp.getInstance(), "probe_setting_doneness_data_NO_" + probeIndex, "");
    }

    public static ArrayList<DeviceEntity> loadDeviceList(Context context) {
        ArrayList<DeviceEntity> list = new ArrayList<DeviceEntity>();
        String json = SPF.getString(MyApp.getInstance(), "mac_address_json", "");
        // An empty stored string skips parsing and yields an empty list.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray ar = new JSONArray(json);
                for (int i = 0; i < ar.length(); i++) {
                    JSONObject obj = ar.optJSONObject(i);
                    list.add(DeviceEntity.fromJson(obj));
                }
            } catch (JSONException e) {
                // A JSONException is printed, and the devices added before it are returned.
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void saveDeviceList(Context context, ArrayList<DeviceEntity> list) {
        // A null list is saved as an empty string, which loadDeviceList reads back as an empty
        // list.
        String json = "";
        if (list != null) {
            JSONArray ar = new JSONArray();
            for (DeviceEntity device : list) {
                ar.put(device.toJson());
            }
            json = ar.toString();
        }
        SPF.putString(MyApp.getInstance(), "mac_address_json", json);
    }


}
