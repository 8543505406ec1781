/*
 * Drives the limit-setting flow end to end against a Device2501 fake. A helper walks from the
 * detail screen's front-derailleur tab through the menu and the first step, and each test names
 * the second-step screen it expects for its model. The fake keeps the rear gear, the front
 * chainring and both limits, so each tap is checked twice: once as the frame written and once as
 * the value the screen then shows.
 */
package com.renvenor.estep.module.device.detail_2501.limit_setting

import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.idleFor
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.detail_2501.fragment.FrontDerailleur2501Fragment
import com.renvenor.estep.module.device.openFromSearch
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

@RunWith(RobolectricTestRunner::class)
class LimitSettingActivityTest {

    /**
     * Builds the frame the app writes under the fake's default password "123" (313233) and id
     * 464646, then appends the fake's XOR byte; "010100", for example, becomes
     * "a5313233464646010100" plus its checksum.
     */
    private fun sent(cmd: String) = "a5313233464646$cmd".lowercase().let { it + Device2501.xor(it) }

    /** From the detail's front-derailleur tab through the high-limit menu and first step, as a user. */
    private fun <T : android.app.Activity> highLimitSecondStep(dev: Device2501, second: Class<T>): T {
        FakeBleDevice.bluetoothOn()
        // With speed 12, hardware gear 2 is shown as 12 - 2 + 1 = 11, the value checked on the
        // first step.
        dev.gear = 2
        val detail = openFromSearch(dev.ble, Detail2501Activity::class.java)
        idleFor(1000)
        waitFor(what = "version") { detail.shows("v1.0.2") }
        detail.viewWithText(detail.getString(R.string.detail_2501_tab_2)).performClick()
        idleFor(1500)
        val front = detail.supportFragmentManager.fragments.filterIsInstance<FrontDerailleur2501Fragment>().single()
        front.binding.limitSetting.performClick()
        val menu = next(detail, LimitSettingActivity::class.java)
        idleFor(300)
        // The chain-limit row is expected only when the connected type is not TYPE_2501, so the
        // same helper serves the 2501 and 2503 tests.
        assertEquals(BleTool.deviceType != DeviceType.TYPE_2501, menu.shows(menu.getString(R.string.chain_limit)))
        rowOf(menu.viewWithText(menu.getString(R.string.high_limit))).performClick()
        val first = next(menu, LimitSettingFirstStepActivity::class.java)
        idleFor(500)
        assertEquals("11", first.binding.tvBackGear.text.toString())
        // Next stays disabled until both derailleurs are on the gears this limit needs.
        assertFalse(first.binding.tvNext.isEnabled)
        // the high limit is set on the top rear gear and the big chainring
        first.binding.rdGearDown.performClick()
        first.binding.fdGearUp.performClick()
        idleFor(500)
        assertTrue(dev.ble.written.containsAll(listOf(sent("010100"), sent("000101"))))
        assertTrue(first.binding.tvNext.isEnabled)
        first.binding.tvNext.performClick()
        return next(first, second).also { idleFor(500) }
    }

    @Test
    fun highLimitOfA2501() {
        val dev = Device2501("LTOED2501A0002")
        val second = highLimitSecondStep(dev, LimitSettingSecondStepActivity::class.java)
        // 50 is the fake's starting highLimit.
        assertEquals("50", second.binding.tvFrontLimitValue.text.toString())
        // With front at 2, the fake's 1D0101 handler raises highLimit rather than lowLimit, so the
        // text and the seek bar both read 51.
        second.binding.ivAdd.performClick()
        idleFor(500)
        assertEquals(sent("1D0101"), dev.ble.written.last())
        assertEquals("51", second.binding.tvFrontLimitValue.text.toString())
        assertEquals(51, second.binding.sbLimit.progress)
    }

    @Test
    fun highLimitOfA2503ReadsItsRange() {
        val dev = Device2501("LTOED2503A0002")
        val second = highLimitSecondStep(dev, com.renvenor.estep.module.device.detail_2503.limit_setting.LimitSettingSecondStep2503::class.java)
        // After the limits read (1D01FF), the 2503 screen also asks for 18020103; the fake's
        // answer carries 0014 and 0064, which are the 20 and 100 checked as the seek bar's range.
        assertEquals(listOf("1D01FF", "18020103"), dev.commands.takeLast(2))
        assertEquals("50", second.binding.tvFrontLimitValue.text.toString())
        assertEquals(20, second.binding.sbLimit.min)
        assertEquals(100, second.binding.sbLimit.max)
        // ivReduce writes 1D0100, which lowers highLimit to 49 because front is still 2.
        second.binding.ivReduce.performClick()
        idleFor(500)
        assertEquals("49", second.binding.tvFrontLimitValue.text.toString())
    }
}
