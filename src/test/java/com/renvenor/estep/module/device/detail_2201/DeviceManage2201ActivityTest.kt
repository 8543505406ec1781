/*
 * Drives the 2201 settings screen, reached from the detail screen through iv_manage. The fake's
 * answer keys include both 270100 and 270102; matching takes the first key a write starts with.
 * The first test walks through the manual link, shift speed, and then speed count, whose
 * confirmation closes both screens. The second switches the shifter type, and the reconnect prompt
 * likewise ends both screens.
 */
package com.renvenor.estep.module.device.detail_2201

import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.lastShown
import com.renvenor.estep.idleFor
import com.renvenor.estep.module.device.answers2501
import com.renvenor.estep.module.device.got
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceManage2201ActivityTest {

    /** 2201 settings: shift count and level, manual, continuous shift speed (level + wheel), speed count (wheel). */
    @Test
    fun settings() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED2201A0002")
        // Keys are tried in map order and matched by prefix, so the set-type write 270102 gets its
        // own answer 27010100.
        dev.answers2501(answers = mapOf("270100" to "27020001", "270102" to "27010100", "2001" to "20010c", "0b00" to "0b0178",
            "0a00" to "0a0150", "1400" to "140400010002", "0900" to "090d03000000050000000000000000000000000100"))
        val detail = openFromSearch(dev, Detail2201Activity::class.java)
        waitFor { detail.shows("v1.2.0") }
        detail.lastShown(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2201Activity::class.java)
        // The 1400 answer's four data bytes 00 01 00 02, read as one big-endian number, give the
        // 65538 shown.
        waitFor(what = "count and level") { manage.shows("65538") && manage.shows(manage.getString(R.string.low_txt)) }

        manage.lastShown(R.id.device_instructions).performClick()
        waitFor(what = "manual opened") {
            // Pressing the manual starts a screen whose url extra ends with the 2201 page; the
            // wait only looks at it and does not consume it.
            shadowOf(manage).peekNextStartedActivity()?.getStringExtra("url")?.endsWith("manual/2201.html") == true
        }

        manage.lastShown(R.id.device_shift_speed).performClick()
        idleFor(200)
        // The level has to be picked before the wheel, which the dialog shows with it.
        manage.lastShown(R.id.tv_high).performClick()
        (manage.lastShown(R.id.wp_menu) as WheelPicker).setSelectedItemPosition(2)
        manage.lastShown(R.id.iv_confirm).performClick()
        // Choosing tv_high and wheel position 2 must write 1e020202.
        waitFor { dev.got("1e020202") }

        manage.lastShown(R.id.cl_speed).performClick()
        idleFor(200)
        (manage.lastShown(R.id.wp_menu) as WheelPicker).setSelectedItemPosition(1)
        manage.lastShown(R.id.iv_confirm).performClick()
        // Wheel position 1 has to produce a confirm hint that names 11 speeds, with each part of
        // the hint taken from resources.
        waitFor { manage.shows(manage.getString(R.string.new_speed_hint_2501_1) + " 11 " + manage.getString(R.string.new_speed_hint_2501_2)) }
        manage.lastShown(R.id.tv_ok).performClick()
        // The device currently answers 20010c; confirming has to write the new value 20010b.
        waitFor { dev.got("20010b") }
        // A new speed count closes the settings screen and the detail screen both.
        waitFor(what = "both screens closed") { idleFor(50); manage.isFinishing && detail.isFinishing }
    }

    /** Picking the other shifter type: the device takes it and the app asks to reconnect, closing both screens. */
    @Test
    fun shifterType() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED2201J0003")
        // No status answers are given: this test needs only the version, the speed count and the
        // type switch.
        dev.answers2501(answers = mapOf("270100" to "27020001", "270102" to "27010100", "2001" to "20010c", "0b00" to "0b0178"))
        val detail = openFromSearch(dev, Detail2201Activity::class.java)
        waitFor { detail.shows("RD-EG1201-J") && detail.shows("v1.2.0") }
        detail.lastShown(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2201Activity::class.java)
        manage.lastShown(R.id.trigger_shifter_switch).performClick()
        idleFor(100)
        // Picks the second shifter image in the dialog before confirming.
        manage.lastShown(R.id.dialog_img_2).performClick()
        manage.lastShown(R.id.iv_confirm).performClick()
        waitFor { manage.shows(manage.getString(R.string.setting_success_and_reconnect)) }
        // The switch is sent as 270102, the same key the fake answers.
        assertTrue(dev.got("270102"))
        manage.lastShown(R.id.tv_ok).performClick()
        waitFor { manage.isFinishing && detail.isFinishing }
    }
}
