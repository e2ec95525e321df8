/*
 * Constants and pure byte functions for the thermometer format. The three command builders share
 * command, which fills in the header, opcode and argument and then adds the checksum; parse checks
 * a reading the same way and decodes it. Only parse is an instance method, which is why BleManager
 * creates an instance in addProtocol; the class holds no state.
 */
package com.quavidex.grillthermometer.btcontrol.ble;

import java.util.UUID;

/**
 * The thermometer's Bluetooth LE format, all in one place.
 * <p>
 * GATT: one primary service {@link #SERVICE_UUID} (also advertised, the scan filters on it) with
 * a notify characteristic {@link #NOTIFY_UUID} (readings, thermometer to app; enabled through its
 * Client Characteristic Configuration descriptor {@link #CCC_UUID}) and a write characteristic
 * {@link #WRITE_UUID} (commands, app to thermometer).
 * <p>
 * Command, 4 bytes: {@code [CMD_HEADER, opcode, argument, checksum]}.
 * <ul>
 * <li>{@link #OP_START}: start measuring, argument = unit ({@link #UNIT_CELSIUS} / {@link #UNIT_FAHRENHEIT});</li>
 * <li>{@link #OP_UNIT}: report in that unit from now on, argument = unit;</li>
 * <li>{@link #OP_REQUEST}: send one reading now, argument 0.</li>
 * </ul>
 * Reading, 7 bytes: {@code [READING_HEADER, flags, probe1 hi, probe1 lo, probe2 hi, probe2 lo, checksum]}:
 * flags bit 0 ({@link #FLAG_FAHRENHEIT}) set when the temperatures are in °F, the other bits
 * reserved; each temperature a signed 16-bit big-endian number of whole degrees.
 * <p>
 * Checksum (both directions): the sum of all bytes before it, modulo 256.
 */
public class ProtocolBt {

    /**
     * Its only value's ordinal is the what of every reading message BleManager sends.
     */
    public enum Message {
        FORMAT
    }

    public static final UUID SERVICE_UUID = UUID.fromString("7a1e1000-93c4-4b6e-8d52-0f3c6a9b2e10");
    public static final UUID NOTIFY_UUID = UUID.fromString("7a1e1001-93c4-4b6e-8d52-0f3c6a9b2e10");
    public static final UUID WRITE_UUID = UUID.fromString("7a1e1002-93c4-4b6e-8d52-0f3c6a9b2e10");
    /** Client Characteristic Configuration descriptor (Bluetooth SIG). */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final byte CMD_HEADER = (byte) 0x5A;
    public static final byte OP_START = 0x01;
    public static final byte OP_UNIT = 0x02;
    public static final byte OP_REQUEST = 0x03;
    public static final byte UNIT_CELSIUS = 0x00;
    public static final byte UNIT_FAHRENHEIT = 0x01;
    public static final int COMMAND_LENGTH = 4;

    public static final byte READING_HEADER = (byte) 0xA5;
    public static final int FLAG_FAHRENHEIT = 0x01;
    public static final int READING_LENGTH = 7;

    /**
     * Sum of the first {@code length} bytes, modulo 256.
     */
    public static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            // & 0xFF reads each byte as 0 to 255, so 0xA5 adds 165 and not -91. Example: a request
            // command sums 0x5A + 0x03 + 0x00 = 0x5D, which becomes its checksum byte.
            sum += data[i] & 0xFF;
        }
        // The cast keeps the low 8 bits, which is the modulo 256: a sum of 0x1F0 gives 0xF0.
        return (byte) sum;
    }

    public static byte[] startCommand(boolean fahrenheit) {
        return command(OP_START, fahrenheit ? UNIT_FAHRENHEIT : UNIT_CELSIUS);
    }

    public static byte[] unitCommand(boolean fahrenheit) {
        return command(OP_UNIT, fahrenheit ? UNIT_FAHRENHEIT : UNIT_CELSIUS);
    }

    public static byte[] requestCommand() {
        return command(OP_REQUEST, (byte) 0);
    }

    private static byte[] command(byte opcode, byte argument) {
        byte[] cmd = new byte[COMMAND_LENGTH];
        cmd[0] = CMD_HEADER;
        cmd[1] = opcode;
        cmd[2] = argument;
        // Summed over the three bytes already filled; COMMAND_LENGTH - 1 leaves out the checksum
        // slot itself.
        cmd[3] = checksum(cmd, COMMAND_LENGTH - 1);
        return cmd;
    }

    /**
     * Parses one notification of {@link #NOTIFY_UUID}. Returns null for anything that is not a
     * well-formed reading (wrong length, header or checksum).
     */
    public BlePacket parse(byte[] data) {
        // Both sides of the checksum comparison are signed bytes, so values above 0x7F still
        // match.
        if (data == null || data.length != READING_LENGTH || data[0] != READING_HEADER
                || data[READING_LENGTH - 1] != checksum(data, READING_LENGTH - 1)) {
            return null;
        }
        // Only bit 0 is read; the reserved bits are ignored.
        boolean fahrenheit = (data[1] & FLAG_FAHRENHEIT) != 0;
        // The short cast sign-extends: the bytes 0xFF 0xF6 give 0xFFF6, which is -10, while 0x00
        // 0xC8 give 200.
        int probe1 = (short) (((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
        int probe2 = (short) (((data[4] & 0xFF) << 8) | (data[5] & 0xFF));
        return new BlePacket(fahrenheit, probe1, probe2);
    }
}
