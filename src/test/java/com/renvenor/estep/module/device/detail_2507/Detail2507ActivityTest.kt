/*
 * Exercises the 2507 screens against a Device2501 fake that holds one paired shifter in slot 2.
 * The shifter tab reads slots 1 to 6, a shifter row opens its button mapping, and a new mapping is
 * sent as JSON, which the fake stores under its ITEM. A second test checks the transport switch
 * the same way as the 2504C test. The screen size is fixed so that the 2901 button list can be
 * tapped.
 */
package com.renvenor.estep.module.device.detail_2507

import com.aigestudio.wheelpicker.WheelPicker
import com.clj.fastble.utils.HexUtil
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.idleFor
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.detail_2901.Detail2901Activity
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.lastShown
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the 2901 button list sits below 280dp of images
class Detail2507ActivityTest {

    @Test
    fun shifterSlotToButtonMapping() {
        FakeBleDevice.bluetoothOn()
        val dev = Device2501("LTOED2507A0001")
        // Slot 2 holds this shifter; every other slot answers {"UUID":"null"}, which stands for an
        // empty slot.
        dev.slots[2] = """{"UUID":"A1B2C3","ITEM":2,"TYPE":"2901","FORM":"2901","SERIES":"R","HW_VER":"L1","SW_VER":"1.0.4","BAT_VOL":"85"}"""
        // The fake answers 29011x reads with the mapping stored under that ITEM, so this one
        // answers 290112.
        dev.buttons[2] = """{"UUID":"A1B2C3","ITEM":2,"BTN1":["RKU","RLU","RTU","RKU"],"BTN2":["FKU","FLU","FTU","FKU"]}"""
        val detail = openFromSearch(dev.ble, Detail2507Activity::class.java)
        idleFor(1000)
        waitFor(what = "version") { detail.shows("v1.0.2") }
        detail.viewWithText(detail.getString(R.string.detail_2501_tab_shifter)).performClick()
        idleFor(1000)
        waitFor(what = "slot list") { detail.shows("eR2901手变") }
        // The tab must read every slot, 290101 through 290106, once each and in order.
        assertEquals((1..6).map { "29010$it" }, dev.commands.filter { it.startsWith("29010") })

        rowOf(detail.viewWithText("eR2901手变")).performClick()
        val shifter = next(detail, Detail2901Activity::class.java)
        idleFor(500)
        waitFor(what = "button rows") { idleFor(50); shifter.shows("后拨降速") && shifter.shows("前拨升速") }
        // The serial is built from the slot JSON: LTOST, then FORM 2901, HW_VER L1 and UUID
        // A1B2C3.
        assertEquals("LTOST2901L1A1B2C3", shifter.binding.tvSn.text.toString())

        // map button 1 to "rear shift up"
        rowOf(shifter.viewWithText("后拨降速")).performClick()
        idleFor(300)
        (shifter.lastShown(R.id.wp_menu) as WheelPicker).setSelectedItemPosition(2)
        shifter.lastShown(R.id.iv_confirm).performClick()
        val json = """{"ITEM":2,"UUID":"A1B2C3","BTN1":["RKD","RLD","RTD","RKD"]}"""
        // The 2A frame has no sub-command byte: its second byte is the JSON length, followed by
        // the JSON's bytes in hex; the fake strips both before parsing.
        val frame = "a5313233464646" + "2a" + "%02x".format(json.length) + HexUtil.encodeHexStr(json.toByteArray())
        assertEquals(frame + Device2501.xor(frame), dev.ble.written.last())
        waitFor(what = "device answer") { ShadowToast.getTextOfLatestToast() == shifter.getString(R.string.setting_success) }
        waitFor { idleFor(50); shifter.shows("后拨升速") }
        // The fake replaces the stored mapping with the JSON exactly as written, keyed by its ITEM
        // 2.
        assertEquals(json, dev.buttons[2])
        // The function list still shows two rows after the change.
        shifter.binding.rvFun.adapter!!.itemCount.let { assertEquals(2, it) }
    }

    @Test
    fun transportSwitchShowsTheDeviceStateAndLeavesTransportMode() {
        FakeBleDevice.bluetoothOn()
        // transport 1 means transport mode is on, so the switch starts checked.
        val dev = Device2501("LTOED2507A0001").apply { transport = 1 }
        val detail = openFromSearch(dev.ble, Detail2507Activity::class.java)
        idleFor(1000)
        waitFor(what = "version") { detail.shows("v1.0.2") }
        detail.binding.ivManage.performClick()
        val manage = next(detail, DeviceManage2501Activity::class.java)
        idleFor(1000)
        assertTrue(manage.binding.sbTransportMode.isChecked)

        manage.binding.sbTransportMode.performClick()
        idleFor(500)
        // Leaving transport mode writes 25 01 02, which the fake stores as 2.
        val frame = "a5313233464646250102"
        assertEquals(frame + Device2501.xor(frame), dev.ble.written.last())
        assertEquals(2, dev.transport)
        assertFalse(manage.binding.sbTransportMode.isChecked)
    }
}
