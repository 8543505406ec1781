/*
 * Drives the 2601 screens end to end under Robolectric. Each test opens the detail screen in one
 * of two ways: through the add-device screens while logged in, or straight from a search without a
 * password. It then presses buttons and checks two things: the hex frames the Rd26 fake records,
 * in order, in dev.written, and what the screens show. Frames start with the unbound head
 * a5464646464646 until the device is bound; after that the bound id takes the place of the
 * repeated 46 bytes. Heard counts the disconnect events posted while the manage screen restores
 * the gear row or sets the speed.
 */
package com.renvenor.estep.module.device.detail_2601

import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.TestMyApplication
import com.renvenor.estep.module.device.detail_2601.add_device_info.AddDeviceInfo2601Activity
import com.renvenor.estep.module.device.detail_2601.add_device_info.UpdateDeviceInfo2601Activity
import com.renvenor.estep.module.device.detail_2601.event.DisConnectBleTimeEvent
import com.renvenor.estep.module.device.detail_2601.manage.DeviceManage2601Activity
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.module.dfu.RDUpdateInfoActivity
import com.renvenor.estep.module.mine.device.MyDeviceListActivity
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The 2601 jobs as a user runs them, with the derailleur played by [Rd26]. */
@RunWith(RobolectricTestRunner::class)
class Rd2601JobsTest {

    /**
     * Logged in, so the add screens bind the device on the server and write the model's gear row
     * to it. The fake starts at 11 gears to show that the row's count wins over the device's own.
     */
    @Test
    fun addingOneBindsItAndWritesTheModelsGearRow() {
        startLoggedIn()
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2601B0042", gears = 11)
        val detail = addThroughScreens(rd, AddDeviceInfo2601Activity::class.java, Detail2601Activity::class.java)

        // The server record for the serial. dmId 2 is the model whose gear row has 12 entries, and
        // the version is the one the detail screen reads from the fake.
        val bound = equipment("LTOED2601B0042")
        assertEquals(2, bound.dmId)
        assertEquals("v2.0.1", bound.version)
        // Lowercased before comparing, since the frames and the fake's id are lowercase hex while
        // the server's copy need not be.
        assertEquals(bound.deviceId.lowercase(), rd.id)
        val w = rd.dev.written
        // The first frame written is the bind: the unbound head followed by the new id, so the
        // device gets its id before any other command.
        assertEquals("a5464646464646" + "4244" + rd.id + "6d76", w[0])
        // the 11-speed device is set to the model's 12 gears before the row's distances go in
        assertTrue(w.contains("a5${rd.id}" + "5354060c02" + "000000000c40"))
        // The fake's gear count follows that write, and the gear label then reads 12 rather than
        // the 11 the fake started with.
        assertEquals(12, rd.gears)
        assertEquals("v2.0.1", detail.text(R.id.device_version))
        assertEquals("12", detail.text(R.id.tv_back_gear))
    }

    /**
     * Not logged in and opened from the search without a password, so nothing is bound and every
     * frame uses the unbound head.
     */
    @Test
    fun detailShiftsFineTunesAndSwapsTheShifter() {
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2601B0043", gears = 11)
        val detail = openFromSearch(rd.dev, Detail2601Activity::class.java, password = null)
        waitFor(what = "gear shown") { detail.shows("80%") }
        val head = "a5464646464646"
        // not bound: the app reads the device's own distances, three gears a frame
        assertEquals(listOf("00", "03", "06", "09").map { head + "474c010${it.last()}0c40" },
            rd.dev.written.filter { it.contains("474c") })
        assertEquals("11", detail.text(R.id.tv_back_gear))
        // the 2601 has no calibration (the 2606's button)
        assertFalse(detail.findViewById<View>(R.id.iv_calibration).isShown)

        // Each press leads to one frame, checked as the last one written. Gear down moves the
        // shown gear from 11 to 10, and iv_add shows +0.1 for the current gear.
        detail.findViewById<View>(R.id.gear_down).performClick()
        waitFor(what = "shifted") { detail.text(R.id.tv_back_gear) == "10" }
        assertEquals(head + "4b440040bf", rd.dev.written.last())
        detail.findViewById<View>(R.id.iv_add).performClick()
        waitFor(what = "fine-tuned") { detail.text(R.id.tv_back_fine_tuning_value) == "+0.1" }
        assertEquals(head + "43460040bf", rd.dev.written.last())

        // All-gear fine tuning first asks through a tip. After confirming, the app reads every
        // gear's value and resets the shown offset to +0.0.
        detail.viewWithText(detail.getString(R.string.all_gears_fine_tuning)).performClick()
        until("tip") { detail.shows(detail.getString(R.string.confirm)) }
        detail.viewWithText(detail.getString(R.string.confirm)).performClick()
        until("all-gear values") { rd.dev.written.last() == head + "47510040bf" && detail.text(R.id.tv_back_fine_tuning_value) == "+0.0" }
        // One read per gear for all 11 gears, with indexes 0 to 10 in hex, so gear 10 is written
        // as 0a.
        assertEquals((0..10).map { head + "4747010" + "%x".format(it) + "e0c1" }, rd.dev.written.filter { it.contains("474701") })
        // In all-gear mode the same add button sends a different frame from the single-gear 4346
        // frame above.
        detail.findViewById<View>(R.id.iv_add).performClick()
        until("all gears fine-tuned") { detail.text(R.id.tv_back_fine_tuning_value) == "+0.1" }
        assertEquals(head + "435403" + "01000a" + "40bf", rd.dev.written.last())

        // Opening the second tab reads the shifter's state. iv_exchange then writes the swap, the
        // fake records it as reversed, and the screen confirms with a toast.
        detail.viewWithText(detail.getString(R.string.detail_2601_tab_2)).performClick()
        until("shifter read") { rd.dev.written.last() == head + "474b0040bf" }
        detail.findViewById<View>(R.id.iv_exchange).performClick()
        until("swapped") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.setting_success) }
        assertTrue(rd.reversed)
        assertTrue(rd.dev.written.contains(head + "534b01" + "46" + "d281"))
    }

    /**
     * Subscribes on EventBus and keeps the time of each DisConnectBleTimeEvent, so a test can
     * count how many were posted after registering it.
     */
    class Heard { val times = mutableListOf<Long>(); @Subscribe fun on(e: DisConnectBleTimeEvent) { times.add(e.time) } }

    /**
     * Logged in and bound, with the fake reporting version 010203. The manage screen passes this
     * on as v1.2.3 against the server's v2.0.1, and the badge appears.
     */
    @Test
    fun manageShowsCountBadgeManualAndRestoresTheGearRow() {
        startLoggedIn()
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2601B0044").apply { version = "010203" }
        val detail = addThroughScreens(rd, AddDeviceInfo2601Activity::class.java, Detail2601Activity::class.java)
        detail.findViewById<View>(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2601Activity::class.java)
        until("count and badge") { manage.text(R.id.tv_shift_times) == "4321" && manage.findViewById<View>(R.id.tv_new).isShown }
        assertEquals("12S", manage.text(R.id.tv_speed))
        // the model's gear row fixes the speed
        assertFalse(manage.findViewById<View>(R.id.cl_speed).isEnabled)

        // The update button hands both versions to the firmware update screen as extras.
        manage.findViewById<View>(R.id.device_update).performClick()
        val update = shadowOf(manage).nextStartedActivity
        assertEquals(RDUpdateInfoActivity::class.java.name, update.component!!.className)
        assertEquals(listOf("v1.2.3", "v2.0.1"), listOf(update.getStringExtra("oldVersion"), update.getStringExtra("newVersion")))

        // The manual opens after a delay, so the test waits for the next started activity before
        // reading its url, which is built on the mock server's base url.
        manage.findViewById<View>(R.id.device_instructions).performClick()
        until("manual") { shadowOf(manage).peekNextStartedActivity() != null }
        assertEquals(TestMyApplication.server.baseUrl() + "h5/manual/2601.html",
            shadowOf(manage).nextStartedActivity.getStringExtra("url"))

        // the user changed gear 3's distance; restoring writes the model's Room row back and closes both screens
        rd.wires[3] = 999
        // Registered just before the reset, so only events from the restore are counted.
        val heard = Heard().also { EventBus.getDefault().register(it) }
        manage.findViewById<View>(R.id.cl_reset).performClick()
        until("reset asked") { manage.window.decorView.findViewById<View>(R.id.iv_confirm)?.isShown == true }
        manage.window.decorView.findViewById<View>(R.id.iv_confirm).performClick()
        until("restored") { detail.isFinishing }
        assertTrue(manage.isFinishing)
        // The restore frame goes out under the bound head. Afterwards the device's first 12
        // distances match the dmId 2 row read through hundredths, so gear 3's 999 is gone.
        assertTrue(rd.dev.written.contains("a5${rd.id}" + "4b510040bf"))
        assertEquals(hundredths(dao.searchGearFromId(2).blockingFirst().single().value!!), rd.wires.take(12))
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.success)))
        // The restore posts exactly one disconnect event.
        assertEquals(1, heard.times.size)
    }

    /**
     * Not logged in, so there is no model and no gear row, and the speed row stays enabled.
     */
    @Test
    fun manageSetsTheSpeedOfADeviceWithoutAGearRow() {
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2601B0047")
        val detail = openFromSearch(rd.dev, Detail2601Activity::class.java, password = null)
        until("gear shown") { detail.shows("80%") }
        detail.findViewById<View>(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2601Activity::class.java)
        // not logged in: no update check, no badge
        assertFalse(manage.findViewById<View>(R.id.tv_new).isShown)
        val heard = Heard().also { EventBus.getDefault().register(it) }
        manage.findViewById<View>(R.id.cl_speed).performClick()
        var wheel: WheelPicker? = null
        // The wheel offers 2S to 13S and opens at index 10, which is 12S. Index 9, chosen below,
        // is 11S.
        until("speeds offered") { wheel = manage.window.decorView.findViewById(R.id.wp_menu); wheel?.currentItemPosition == 10 }
        assertEquals((2..13).map { "${it}S" }, wheel!!.data)
        wheel!!.setSelectedItemPosition(9)
        (wheel!!.parent as View).findViewById<View>(R.id.iv_confirm).performClick()
        until("set") { detail.isFinishing && manage.isFinishing }
        // This frame differs from the first test's speed frame only in 0b for 11 where that one
        // had 0c for 12. Setting the speed finishes both screens.
        assertEquals("a5464646464646" + "5354060b02" + "000000000c40", rd.dev.written.last())
        assertEquals(11, rd.gears)
        assertEquals(1, heard.times.size)
    }

    /**
     * The equipment is added through the API with dmId 2 before the list opens, so the update
     * screen starts on Road 12-speed. Choosing Road 11-speed and saving moves it to dmId 1.
     */
    @Test
    fun updateDeviceInfoChangesTheModel() {
        startLoggedIn()
        RetrofitManager.service.addEquipment(hashMapOf("snNumber" to "LTOED2601B0045", "dmId" to "2")).blockingFirst()
        val list = Robolectric.buildActivity(MyDeviceListActivity::class.java).setup().get()
        until("listed") { list.shows("LTOED2601B0045") }
        // Walks up from the serial's text view through its parents to the view with id item_device
        // and clicks that row.
        generateSequence(list.viewWithText("LTOED2601B0045")) { it.parent as? View }.first { it.id == R.id.item_device }.performClick()
        val update = next(list, UpdateDeviceInfo2601Activity::class.java)
        until("current model") { update.shows("Brand A") && update.shows("Road 12-speed") }
        pick(update, update.getString(R.string.menu_model), listOf("Road 11-speed", "Road 12-speed"), "Road 11-speed")
        update.findViewById<View>(R.id.tv_save).performClick()
        until("saved") { update.isFinishing }
        assertEquals(1, equipment("LTOED2601B0045").dmId)
    }
}
