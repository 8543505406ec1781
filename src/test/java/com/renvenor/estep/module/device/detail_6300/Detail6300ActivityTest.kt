/*
 * Runs a power meter on a FakeBleDevice. Firmware and battery come from characteristic values,
 * text commands get answers from the responder, and live readings arrive as notifications. The
 * first test follows one session on the detail screen through the gain and calibration dialogs,
 * checking the commands as text in the written list. The second checks the byte-order and UTF-8
 * helpers used for 6300 frames.
 */
package com.renvenor.estep.module.device.detail_6300

import com.clj.fastble.utils.HexUtil
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.lastShown
import com.renvenor.estep.ble.BleDefinedUUIDs.Characteristic
import com.renvenor.estep.idleFor
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.utils.hexToUtf8
import com.renvenor.estep.utils.toBigEndian
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Detail6300ActivityTest {

    /**
     * Turns a written hex frame back into its text command, such as gp or cp:-19, using the
     * platform default charset.
     */
    private fun text(hex: String) = String(HexUtil.hexStringToBytes(hex))

    /** The power meter: firmware and battery read, live power and cadence, gain read and set, calibration. */
    @Test
    fun powerGainAndCalibration() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LT-PWR-630001")
        // Firmware 1.0.3 is shown as v1.0.3, and battery byte 0x50, which is 80, as 80%.
        dev.characteristic(Characteristic.FIRMWARE_REVISION).value = "1.0.3".toByteArray()
        dev.characteristic(Characteristic.BATTERY).value = byteArrayOf(0x50)
        // gp is answered with gain -20 and any cp: command is echoed back; other commands get no
        // reply.
        dev.responder = { w ->
            when (val cmd = text(w)) {
                "gp" -> HexUtil.formatHexString("gp:-20".toByteArray(), false)
                else -> if (cmd.startsWith("cp:")) HexUtil.formatHexString(cmd.toByteArray(), false) else null
            }
        }
        val detail = openFromSearch(dev, Detail6300Activity::class.java, password = null)
        waitFor(what = "version, battery and gain") { detail.shows("v1.0.3") && detail.shows("80%") }

        // flags, power 0x00FA, crank revolutions, last crank event time (1/1024 s), little-endian
        dev.notify("2000fa000a000004", Characteristic.T2_kinetic)
        // Power 0x012C is 300. Between the two frames the crank count goes from 10 to 11 while the
        // event time goes from 1024 to 2048: one revolution in one second, or 60 rpm. Cadence
        // therefore needs both notifications.
        dev.notify("20002c010b000008", Characteristic.T2_kinetic)
        waitFor(what = "power and cadence") { detail.shows("300 w") && detail.shows("60 rpm") }
        // 0x42 is 66.
        dev.notify("42", Characteristic.BATTERY)
        waitFor(what = "battery notified") { detail.shows("66%") }

        detail.lastShown(R.id.ll_gain).performClick()
        idleFor(100)
        waitFor { detail.shows("功率输出: 80%") }
        // The dialog shows the device's -20 gain as 80%. One press of add and then OK writes
        // cp:-19, after which the app asks for the gain again with gp.
        detail.lastShown(R.id.iv_add).performClick()
        detail.lastShown(R.id.tv_ok).performClick()
        waitFor(what = "gain set") { dev.written.map(::text).contains("cp:-19") }
        waitFor { dev.written.map(::text).last() == "gp" }

        detail.lastShown(R.id.tv_calibration).performClick()
        idleFor(100)
        detail.lastShown(R.id.tv_ok).performClick()
        idleFor(300)
        // Confirming calibration writes ca and then cg as the last two commands.
        assertEquals(listOf("ca", "cg"), dev.written.map(::text).takeLast(2))

        detail.lastShown(R.id.iv_manage).performClick()
        next(detail, DeviceManage6300Activity::class.java)
    }

    /** 6300 frames: 16-bit fields arrive least significant byte first; text replies are UTF-8. */
    @Test
    fun littleEndianAndTextReplies() {
        // toBigEndian reverses the byte order: E803 becomes 03E8, which is 1000, and a four-byte
        // string is reversed as a whole.
        assertEquals(1000, "E803".toBigEndian().toInt(16))
        assertEquals("0300E801", "01E80003".toBigEndian())
        assertEquals(65535, "FFFF".toBigEndian().toInt(16))
        assertEquals("gp:-20", "67703A2D3230".hexToUtf8())
        // hexToUtf8 decodes multi-byte sequences, so C3A9 becomes one character.
        assertEquals("é", "C3A9".hexToUtf8())
    }
}
