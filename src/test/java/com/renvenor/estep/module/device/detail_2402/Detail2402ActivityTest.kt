/*
 * Drives the 2402 detail screen and its high-limit wizard against a fake front derailleur. The
 * answers are kept in a mutable map that the fake reads on every write, so a test can change what
 * the device reports partway through. The first test shifts up, switches the gear status answer to
 * gear 2, and walks the wizard's two steps to fine-tune the limit. The second test leaves the gear
 * at 1 and checks that the wizard's next step stays disabled.
 */
package com.renvenor.estep.module.device.detail_2402

import android.widget.SeekBar
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.lastShown
import com.renvenor.estep.module.device.answers2501
import com.renvenor.estep.module.device.detail_2402.limit_setting.LimitSettingFirstStep2402
import com.renvenor.estep.module.device.detail_2402.limit_setting.LimitSettingSecondStep2402
import com.renvenor.estep.module.device.detail_2501.limit_setting.LimitSettingActivity
import com.renvenor.estep.module.device.got
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Detail2402ActivityTest {

    /** The front derailleur shifts up, then the high-limit wizard (only at gear 2) fine-tunes the limit. */
    @Test
    fun shiftThenSetHighLimit() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED2402A0001")
        val answers = mutableMapOf("2001" to "20010c", "0b00" to "0b0178", "0a00" to "0a0150", "1500" to "150400000003",
            "1100" to "110801000000000000", "000101" to "110802000000000000",
            "1d01f0" to "1d0a00000000001000200030", "1d0101" to "1d0a00000000001000210030", "1802" to "180801030000000000400000")
        dev.answers2501(answers = answers)
        val detail = openFromSearch(dev, Detail2402Activity::class.java)
        waitFor { detail.shows("v1.2.0") && detail.shows("1") }
        detail.lastShown(R.id.gear_up).performClick()
        // The screen must show gear 2 after the write, not before it.
        waitFor(what = "front gear 2") { dev.got("000101") && detail.shows("2") }

        // From now on the gear status also reads gear 2, which the wizard's first step requires.
        answers["1100"] = answers["000101"]!!
        detail.lastShown(R.id.limit_setting).performClick()
        val menu = next(detail, LimitSettingActivity::class.java)
        rowOf(menu.viewWithText(menu.getString(R.string.high_limit))).performClick()
        val first = next(menu, LimitSettingFirstStep2402::class.java)
        waitFor(what = "next enabled at gear 2") { first.shows("2") && first.lastShown(R.id.tv_next).isEnabled }
        first.lastShown(R.id.tv_next).performClick()
        val second = next(first, LimitSettingSecondStep2402::class.java)
        waitFor(what = "high limit 32") { second.shows("32") }
        // The seek bar must be set to the same value as the text, 32.
        assertEquals(32, second.findViewById<SeekBar>(R.id.sb_limit).progress)
        second.lastShown(R.id.iv_add).performClick()
        waitFor(what = "high limit 33") { dev.got("1d0101") && second.shows("33") }

        detail.lastShown(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2402Activity::class.java)
        // The settings screen reads the front shift count from the 1500 answer.
        waitFor(what = "front shift count") { manage.shows("3") }
    }

    /** The wizard's next step stays closed while the front derailleur is not at the limit's gear. */
    @Test
    fun nextClosedAtWrongGear() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED2402A0002")
        // Only the version and a gear-1 status are answered.
        dev.answers2501(answers = mapOf("0b00" to "0b0178", "1100" to "110801000000000000"))
        val detail = openFromSearch(dev, Detail2402Activity::class.java)
        waitFor { detail.shows("v1.2.0") }
        detail.lastShown(R.id.limit_setting).performClick()
        val menu = next(detail, LimitSettingActivity::class.java)
        rowOf(menu.viewWithText(menu.getString(R.string.high_limit))).performClick()
        val first = next(menu, LimitSettingFirstStep2402::class.java)
        // Two or more 1100 writes mean the step asked for the gear more than once before the
        // disabled state is checked.
        waitFor(what = "gear 1") { first.shows("1") && dev.written.count { it.startsWith("1100", 14) } >= 2 }
        assertFalse(first.lastShown(R.id.tv_next).isEnabled)
    }
}
