/*
 * Checks a 2504C's manage screen: the transport-mode row is shown and the one-touch row hidden,
 * the speed and the transport state come from the fake, and the switch writes the new state to it.
 */
package com.renvenor.estep.module.device.detail_2504

import android.view.View
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.idleFor
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Detail2504ActivityTest {

    @Test
    fun transportModeOfA2504C() {
        FakeBleDevice.bluetoothOn()
        // The gear is shown as 7 - 3 + 1 = 5; because the name contains 2504C, the fake also puts
        // speed 7 in the protect byte of its 09 report.
        val dev = Device2501("LTOED2504C0001").apply { speed = 7; gear = 3; transport = 1 }
        val detail = openFromSearch(dev.ble, Detail2504Activity::class.java)
        idleFor(1000)
        waitFor(what = "detail") { detail.shows("v1.0.2") && detail.shows("RD-ER1104-S-A") && detail.shows("5") }
        detail.binding.ivManage.performClick()
        val manage = next(detail, DeviceManage2501Activity::class.java)
        idleFor(1000)
        val b = manage.binding
        assertEquals(View.VISIBLE, b.clTransportMode.visibility)
        assertEquals(View.GONE, b.clOneTouch.visibility)
        assertEquals("7S", b.tv2501Speed.text.toString())
        assertTrue(b.sbTransportMode.isChecked)

        // Turning transport mode off writes 25 01 02; the fake stores 2 and answers with it, and
        // the switch unchecks.
        b.sbTransportMode.performClick()
        idleFor(500)
        val frame = "a5313233464646250102"
        assertEquals(frame + Device2501.xor(frame), dev.ble.written.last())
        assertEquals(2, dev.transport)
        assertFalse(b.sbTransportMode.isChecked)
    }
}
