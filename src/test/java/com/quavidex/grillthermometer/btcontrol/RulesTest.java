/*
 * Checks the pure rules without any Android runtime: ProtocolBt turns a seven-byte reading into a
 * BlePacket or rejects it with null, and ProbeSettingUtil and DonenessEntity convert between °C
 * and °F rounded to whole degrees.
 */
package com.quavidex.grillthermometer.btcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavidex.grillthermometer.btcontrol.ble.BlePacket;
import com.quavidex.grillthermometer.btcontrol.ble.ProtocolBt;
import com.quavidex.grillthermometer.btcontrol.entity.DonenessEntity;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;

import org.junit.Test;

/** The conversions and the packet format that the readings, charts and alerts rest on. */
public class RulesTest {

    /**
     * Builds a seven-byte reading: the header, the flags byte, each probe as a big-endian 16-bit
     * value, then the checksum. For example, 300 becomes 0x01 0x2C and -4 becomes 0xFF 0xFC, which
     * the parser must read back as signed.
     */
    private static byte[] reading(int flags, int probe1, int probe2) {
        byte[] data = {ProtocolBt.READING_HEADER, (byte) flags, (byte) (probe1 >> 8), (byte) probe1,
                (byte) (probe2 >> 8), (byte) probe2, 0};
        // The checksum is set last, with length 6, because it must see the six bytes already
        // filled in; index 6 still holds 0 at this point.
        data[6] = ProtocolBt.checksum(data, 6);
        return data;
    }

    @Test
    public void aReadingCarriesTheUnitAndBothSignedTemperatures() {
        BlePacket packet = new ProtocolBt().parse(reading(ProtocolBt.FLAG_FAHRENHEIT, 300, -4));
        assertTrue(packet.isFahrenheit());
        assertEquals(300, packet.getProbe1Temperature());
        assertEquals(-4, packet.getProbe2Temperature());
    }

    @Test
    public void malformedReadingsAreDropped() {
        ProtocolBt protocol = new ProtocolBt();
        byte[] badChecksum = reading(0, 60, 25);
        // Only the checksum byte changes, so a rejection here can come only from the checksum
        // check.
        badChecksum[6]++;
        byte[] badHeader = reading(0, 60, 25);
        badHeader[0] = ProtocolBt.CMD_HEADER;
        assertNull(protocol.parse(badChecksum));
        assertNull(protocol.parse(badHeader));
        // A three-byte array with a valid header shows that short input also yields null rather
        // than an exception.
        assertNull(protocol.parse(new byte[]{ProtocolBt.READING_HEADER, 0, 0}));
    }

    @Test
    public void temperaturesConvertBothWaysToWholeDegrees() {
        // The flag true converts °F to °C. 70 °F is 21.1 °C, and the exact expectation of 21 shows
        // the result is rounded. With false, 60 °C gives 60 × 9 / 5 + 32 = 140 °F.
        assertEquals(100f, ProbeSettingUtil.convertTemperature(212f, true), 0f);
        assertEquals(21f, ProbeSettingUtil.convertTemperature(70f, true), 0f);
        assertEquals(140f, ProbeSettingUtil.convertTemperature(60f, false), 0f);
        // A custom doneness keeps its other unit rounded too: 100 °F is 37.8 °C, 37 °C is 98.6 °F.
        assertEquals("38", new DonenessEntity("100°", true).celsius);
        assertEquals("99", new DonenessEntity("37", false).fahrenheit);
    }

}
