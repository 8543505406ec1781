package com.renvenor.estep.module.device.detail_2501

import android.view.View
import android.widget.TextView
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.idleFor
import com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment
import com.renvenor.estep.module.device.detail_2501.fragment.Shifter2501Fragment2
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules the 2501 screens rest on: the device password, answers read by code, writes without a link. */
@RunWith(RobolectricTestRunner::class)
class Detail2501RulesTest {

    private fun open(dev: Device2501, password: String = "123"): Detail2501Activity {
        FakeBleDevice.bluetoothOn()
        return openFromSearch(dev.ble, Detail2501Activity::class.java, password).also { idleFor(1000) }
    }

    @Test
    fun aRefusedDevicePasswordStopsTheDetail() {
        val dev = Device2501("LTOED2501A0003", password = "456")
        val detail = open(dev, "123")
        assertTrue(detail.shows(detail.getString(R.string.password_error)))
        // the pages are never built: nothing past the version request is sent
        assertEquals(listOf("270100", "200100", "0B00"), dev.commands)
        assertTrue(detail.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun answersAreReadByTheirCode() {
        // a battery reading above 100 means charging; shifter type 02 picks the second shifter page
        val dev = Device2501("LTOED2501A0004").apply { battery = 0x66; shifterType = 2 }
        val detail = open(dev)
        waitFor(what = "version") { detail.shows("v1.0.2") }
        assertEquals(View.GONE, detail.binding.batteryTxt.visibility)
        assertTrue(detail.supportFragmentManager.fragments.any { it is Shifter2501Fragment2 })
        assertEquals("02", com.renvenor.estep.ble.BleTool.shifterType)
    }

    @Test
    fun aWriteWithoutTheLinkShowsConnectFirst() {
        val dev = Device2501("LTOED2501A0005")
        val detail = open(dev)
        waitFor(what = "version") { detail.shows("v1.0.2") }
        val rear = detail.supportFragmentManager.fragments.filterIsInstance<RearDerailleur2501Fragment>().single().binding
        dev.ble.disconnect()
        idleFor(500)
        val writes = dev.ble.written.size
        rear.gearUp.performClick()
        idleFor(100)
        // ToastUtils shows its text in its own toast view
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(detail.getString(R.string.connect_bluetooth_device_first), toast.text.toString())
        assertEquals(writes, dev.ble.written.size)
    }

    @Test
    fun theChecksumIsTheXorOfTheFrameInTwoDigits() {
        val dev = Device2501("LTOED2501A0008")
        val detail = open(dev)
        waitFor(what = "version") { detail.shows("v1.0.2") }
        // the header "A5 313233 464646" XORs to D3: a command byte D0 leaves 03, written with its leading zero
        com.renvenor.estep.ble.BleTool.sendInstruct(com.renvenor.estep.ble.InstructChar.SEND_HEAD_2501 + "D0")
        idleFor(100)
        assertEquals("a5313233464646d003", dev.ble.written.last())
    }
}
