/*
 * Opens the 5500 detail screen from a search, with answers2501 mapping each command the app writes
 * to the fake's reply. It waits for the version and battery, then follows the manage button to the
 * settings screen and waits for the shift count.
 */
package com.renvenor.estep.module.device.detail_5500

import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.lastShown
import com.renvenor.estep.module.device.answers2501
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Detail5500ActivityTest {

    /** 5500: version and battery; its settings screen shows the shift count the device reports. */
    @Test
    fun versionBatteryAndShiftCount() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED5500A0001")
        dev.answers2501(answers = mapOf("2001" to "20010c", "0b00" to "0b0165", "0a00" to "0a0150",
            "1400" to "140400010004", "1500" to "150400000000"))
        val detail = openFromSearch(dev, Detail5500Activity::class.java)
        waitFor { detail.shows("v1.0.1") && detail.shows("80%") }
        detail.lastShown(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage5500Activity::class.java)
        // The 1400 reply 140400010004 carries 00010004 after its prefix. Read most significant
        // byte first, that is 65536 + 4 = 65540.
        waitFor(what = "shift count") { manage.shows("65540") }
    }
}
