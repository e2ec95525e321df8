/*
 * Plain settings holder for one probe: its index, mode and range, plus a nested alert block with
 * an enabled flag, low and high limits, alert type, sound and vibration. Callers change alert
 * values through getAlert(), which returns the same live object each time.
 */
package com.quavidex.grillthermometer.btcontrol.entity;

public class ProbeSettingEntity {
    private int sensorIndex;

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public int getSensorMode() {
        return sensorMode;
    }

    public void setSensorMode(int sensorMode) {
        this.sensorMode = sensorMode;
    }

    public int getSensorRange() {
        return sensorRange;
    }

    public void setSensorRange(int sensorRange) {
        this.sensorRange = sensorRange;
    }

    public AlertEntity getAlert() {
        return alert;
    }

    private int sensorMode;
    private int sensorRange;

    /**
     * Created with the entity and never replaced, as there is no setter, so getAlert never returns
     * null and edits to it change this probe's settings directly.
     */
    private AlertEntity alert = new AlertEntity();

    /**
     * All values start at false or 0 until set; nothing here checks that lowLimit stays below
     * highLimit.
     */
    public static class AlertEntity{
        boolean enabled;
        int lowLimit;
        int highLimit;
        int alertType;
        int alertSound;
        boolean vibration;

        public int getAlertType() {
            return alertType;
        }

        public void setAlertType(int alertType) {
            this.alertType = alertType;
        }

        public int getAlertSound() {
            return alertSound;
        }

        public void setAlertSound(int alertSound) {
            this.alertSound = alertSound;
        }

        public boolean isVibration() {
            return vibration;
        }

        public void setVibration(boolean vibration) {
            this.vibration = vibration;
        }

        public int getLowLimit() {
            return lowLimit;
        }

        public void setLowLimit(int lowLimit) {
            this.lowLimit = lowLimit;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getHighLimit() {
            return highLimit;
        }

        public void setHighLimit(int highLimit) {
            this.highLimit = highLimit;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
