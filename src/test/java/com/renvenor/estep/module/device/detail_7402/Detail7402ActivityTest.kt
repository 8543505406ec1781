/*
 * Opens the 7402 detail screen from a search, with answers2501 replying to each command. It
 * presses gear down and checks that both the gear label and the GearView follow the device's
 * reply. It then opens the settings screen for the shift count.
 */
package com.renvenor.estep.module.device.detail_7402

import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.lastShown
import com.renvenor.estep.module.device.answers2501
import com.renvenor.estep.module.device.got
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.view.GearView
import com.renvenor.estep.view.GearViewTest
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Detail7402ActivityTest {

    /** 7402: the gear view follows the device's gear after a shift; settings show the shift count. */
    @Test
    fun shiftShownOnGearView() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED7402B0001")
        // The 0900 reply gives gear 4 at the start. The shift command 000100 is answered with gear
        // 5, so the new gear comes from the device and not from the press.
        dev.answers2501(answers = mapOf("2001" to "20010b", "0b00" to "0b0178", "0a00" to "0a0150",
            "0900" to "090d04", "000100" to "090d05", "1400" to "140400000009"))
        val detail = openFromSearch(dev, Detail7402Activity::class.java)
        waitFor { detail.shows("v1.2.0") && detail.shows("4") }
        detail.lastShown(R.id.gear_down).performClick()
        waitFor(what = "gear 5") { dev.got("000100") && detail.shows("5") }
        // selectedBars gives index 4 for gear 5, and the gear view's list holds 11 bars.
        assertEquals(listOf(4), GearViewTest.selectedBars(detail.findViewById<GearView>(R.id.gv_back)))
        assertEquals(11, (detail.findViewById<GearView>(R.id.gv_back).getChildAt(0) as androidx.recyclerview.widget.RecyclerView).adapter!!.itemCount)

        detail.lastShown(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage7402Activity::class.java)
        // The 1400 reply ends in 00000009, shown as 9.
        waitFor(what = "shift count") { manage.shows("9") }
    }
}
