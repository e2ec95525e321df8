/*
 * Immutable value carried from ProtocolBt.parse to the protocol handler: the fields are set once
 * in the constructor and only read through getters. Temperatures can be negative, since parse
 * sign-extends the 16-bit values.
 */
package com.quavidex.grillthermometer.btcontrol.ble;

/**
 * One reading of the thermometer, parsed by {@link ProtocolBt#parse(byte[])}: the unit flag and
 * the two probe temperatures in whole degrees of that unit.
 */
public class BlePacket {

    private final boolean fahrenheit;
    private final int probe1;
    private final int probe2;

    /**
     * No range check: values are whatever parse decoded, from -32768 to 32767.
     */
    public BlePacket(boolean fahrenheit, int probe1, int probe2) {
        this.fahrenheit = fahrenheit;
        this.probe1 = probe1;
        this.probe2 = probe2;
    }

    /**
     * True when both readings are in °F, false for °C.
     */
    public boolean isFahrenheit() {
        return fahrenheit;
    }

    /**
     * Probe 1 temperature, whole degrees.
     */
    public int getProbe1Temperature() {
        return probe1;
    }

    /**
     * Probe 2 temperature, whole degrees.
     */
    public int getProbe2Temperature() {
        return probe2;
    }

}
