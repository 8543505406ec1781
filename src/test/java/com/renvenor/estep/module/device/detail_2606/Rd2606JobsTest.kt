/*
 * Runs the 2601 jobs against the 2606 screens, using the same Rd26 fake and the 2601 package's
 * helpers; the expected frames differ only by the trailing byte that xor appends. Unlike the 2601,
 * the 2606 detail screen has a calibration button. Confirming it writes the model's gear row again
 * with the same frame the 2601 manage screen uses to restore. The last test goes from the manage
 * screen to editing, from the device list, the model of the device it has just added.
 */
package com.renvenor.estep.module.device.detail_2606

import android.view.View
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.app.TestMyApplication
import com.renvenor.estep.module.device.detail_2601.Rd26
import com.renvenor.estep.module.device.detail_2601.addThroughScreens
import com.renvenor.estep.module.device.detail_2601.dao
import com.renvenor.estep.module.device.detail_2601.equipment
import com.renvenor.estep.module.device.detail_2601.hundredths
import com.renvenor.estep.module.device.detail_2601.pick
import com.renvenor.estep.module.device.detail_2601.startLoggedIn
import com.renvenor.estep.module.device.detail_2601.text
import com.renvenor.estep.module.device.detail_2601.until
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.module.mine.device.MyDeviceListActivity
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The 2606 jobs: as the 2601's, its frames carry the XOR byte. */
@RunWith(RobolectricTestRunner::class)
class Rd2606JobsTest {

    /**
     * Appends the XOR of all bytes of the hex string as two lowercase hex digits, as each 2606
     * frame ends. For example, 0102 becomes 010203, since 0x01 xor 0x02 is 0x03.
     */
    private fun xor(h: String) = h + "%02x".format(h.chunked(2).fold(0) { x, b -> x xor b.toInt(16) })

    @Test
    fun addingOneBindsItAndCalibrationWritesTheGearRowAgain() {
        startLoggedIn()
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2606B0042", gears = 11)
        val detail = addThroughScreens(rd, AddDeviceInfo2606Activity::class.java, Detail2606Activity::class.java)
        val bound = equipment("LTOED2606B0042")
        assertEquals(2, bound.dmId)
        assertEquals(bound.deviceId.lowercase(), rd.id)
        // The bind frame comes first, as on the 2601, with its XOR byte added.
        assertEquals(xor("a5464646464646" + "4244" + rd.id + "6d76"), rd.dev.written[0])
        assertEquals("12", detail.text(R.id.tv_back_gear))

        // Gear 3 is set to 999 before calibrating, so the check below proves the gear row was
        // written over it and the detail screen closed afterwards.
        rd.wires[3] = 999
        detail.findViewById<View>(R.id.iv_calibration).performClick()
        until("calibration asked") { detail.window.decorView.findViewById<View>(R.id.iv_confirm)?.isShown == true }
        detail.window.decorView.findViewById<View>(R.id.iv_confirm).performClick()
        until("written again") { detail.isFinishing }
        assertTrue(rd.dev.written.contains(xor("a5${rd.id}" + "4b510040bf")))
        assertEquals(hundredths(dao.searchGearFromId(2).blockingFirst().single().value!!), rd.wires.take(12))
    }

    /**
     * The same presses as the 2601 detail test, checking only the last frame of each step with its
     * XOR byte.
     */
    @Test
    fun detailShiftsFineTunesAndSwapsTheShifter() {
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2606B0043", gears = 11)
        val detail = openFromSearch(rd.dev, Detail2606Activity::class.java, password = null)
        val head = "a5464646464646"
        // Waits for both the shown value and gear 11, so the initial reads are done before gear
        // down is pressed.
        until("gear shown") { detail.shows("80%") && detail.text(R.id.tv_back_gear) == "11" }
        assertEquals("v2.0.1", detail.text(R.id.device_version))
        detail.findViewById<View>(R.id.gear_down).performClick()
        until("shifted") { detail.text(R.id.tv_back_gear) == "10" }
        detail.findViewById<View>(R.id.iv_add).performClick()
        until("fine-tuned") { detail.text(R.id.tv_back_fine_tuning_value) == "+0.1" }
        assertEquals(xor(head + "43460040bf"), rd.dev.written.last())
        detail.viewWithText(detail.getString(R.string.all_gears_fine_tuning)).performClick()
        until("tip") { detail.shows(detail.getString(R.string.confirm)) }
        detail.viewWithText(detail.getString(R.string.confirm)).performClick()
        until("all-gear values") { rd.dev.written.last() == xor(head + "47510040bf") && detail.text(R.id.tv_back_fine_tuning_value) == "+0.0" }
        detail.findViewById<View>(R.id.iv_add).performClick()
        until("all gears fine-tuned") { detail.text(R.id.tv_back_fine_tuning_value) == "+0.1" }
        assertEquals(xor(head + "435403" + "01000a" + "40bf"), rd.dev.written.last())
        detail.viewWithText(detail.getString(R.string.detail_2601_tab_2)).performClick()
        until("shifter read") { rd.dev.written.last() == xor(head + "474b0040bf") }
        detail.findViewById<View>(R.id.iv_exchange).performClick()
        until("swapped") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.setting_success) }
        assertTrue(rd.reversed)
    }

    /**
     * No device is added through the API here. The list shows the one addThroughScreens bound, and
     * changing its model from Road 12-speed to Road 11-speed moves it from dmId 2 to dmId 1.
     */
    @Test
    fun manageShowsCountBadgeAndManualAndUpdateDeviceInfoChangesTheModel() {
        startLoggedIn()
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2606B0044").apply { version = "010203" }
        val detail = addThroughScreens(rd, AddDeviceInfo2606Activity::class.java, Detail2606Activity::class.java)
        detail.findViewById<View>(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2606Activity::class.java)
        // 4321 is the shift count the fake reports, and the badge appears for the fake's version
        // 010203.
        until("count and badge") { manage.text(R.id.tv_shift_times) == "4321" && manage.findViewById<View>(R.id.tv_new).isShown }
        manage.findViewById<View>(R.id.device_instructions).performClick()
        until("manual") { shadowOf(manage).peekNextStartedActivity() != null }
        assertEquals(TestMyApplication.server.baseUrl() + "h5/manual/2606.html",
            shadowOf(manage).nextStartedActivity.getStringExtra("url"))

        val list = Robolectric.buildActivity(MyDeviceListActivity::class.java).setup().get()
        until("listed") { list.shows("LTOED2606B0044") }
        generateSequence(list.viewWithText("LTOED2606B0044")) { it.parent as? View }.first { it.id == R.id.item_device }.performClick()
        val update = next(list, UpdateDeviceInfo2606Activity::class.java)
        until("current model") { update.shows("Brand A") && update.shows("Road 12-speed") }
        pick(update, update.getString(R.string.menu_model), listOf("Road 11-speed", "Road 12-speed"), "Road 11-speed")
        update.findViewById<View>(R.id.tv_save).performClick()
        until("saved") { update.isFinishing }
        assertEquals(1, equipment("LTOED2606B0044").dmId)
    }
}
