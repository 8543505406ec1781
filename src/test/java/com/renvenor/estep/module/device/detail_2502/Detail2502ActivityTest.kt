/*
 * Takes a 2502 from the server's device list to its detail and manage screens, with a Device2501
 * fake as the hardware. The device is first registered on the server with the fake's password 123
 * and id 464646, so the list shows it and the fake accepts the app's frames. The test then checks
 * a rear shift and that the manage screen hides the front rows.
 */
package com.renvenor.estep.module.device.detail_2502

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.newSerial
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.startedScreen
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Detail2502ActivityTest {

    @Test
    fun fromTheDeviceListShiftAndManage() {
        logInNewAccount()
        FakeBleDevice.bluetoothOn()
        val sn = newSerial("LTOED2502A")
        // Registering with password 123, id 464646 and version v1.0.2 makes the server entry match
        // what the fake expects and reports.
        assertEquals(200, RetrofitManager.service.addEquipment(
            mapOf("snNumber" to sn, "version" to "v1.0.2", "password" to "123", "deviceId" to "464646")).blockingFirst().code)
        val dev = Device2501(sn)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(600)
        waitFor(what = "device list") { (main.findViewById<RecyclerView>(R.id.rv_device).adapter?.itemCount ?: 0) > 0 && main.shows(sn) }
        rowOf(main.viewWithText(sn)).performClick()
        idleFor(100)
        // The row click starts a screen for a result; returning RESULT_OK for that intent lets the
        // list go on, and the detail screen is then built from the intent main started.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val detail = Robolectric.buildActivity(Detail2502Activity::class.java, startedScreen(main)).setup().get()
        idleFor(1000)
        // With the fake's speed 12 and gear 6, the rear gear is shown as 12 - 6 + 1 = 7.
        waitFor(what = "detail") { detail.shows("v1.0.2") && detail.shows("Rear derailleur 2502") && detail.shows("7") }

        val rear = detail.supportFragmentManager.fragments.filterIsInstance<RearDerailleur2501Fragment>().single().binding
        // gearDown writes 010100; the fake lowers gear to 5 and reports it, so the screen shows 12
        // - 5 + 1 = 8.
        rear.gearDown.performClick()
        idleFor(300)
        val frame = "a5313233464646010100"
        assertEquals(frame + Device2501.xor(frame), dev.ble.written.last { it.startsWith(frame) })
        assertEquals("8", rear.tvBackGear.text.toString())

        // a 2502 has no front derailleur: its manage screen hides the front rows
        detail.binding.ivManage.performClick()
        val manage = next(detail, DeviceManage2501Activity::class.java)
        assertEquals(View.GONE, manage.binding.clDeviceFrontUpdate.visibility)
        assertEquals(View.GONE, manage.binding.clOneTouch.visibility)
    }
}
