/*
 * Updates shifters found through a 2501 unit's settings, by two routes. searchShifters does the
 * shared part: it asks the unit for BLE mode, confirms the tip, opens the search screen and
 * answers the activity the search started. A 2300 found over BLE is then updated by DFU at its own
 * address. A 2900 paired to the unit is listed from the unit's 2B answer, and its image goes
 * through the unit as 2D frames, which an OtaTarget on the unit takes.
 */
package com.renvenor.estep.module.dfu

import android.app.Activity
import android.view.View
import com.clj.fastble.utils.HexUtil
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.detail_2501.manage.SearchShifterActivity
import com.renvenor.estep.module.device.frame2501
import com.renvenor.estep.module.device.got
import com.renvenor.estep.newSerial
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShifterUpdateTest {

    @Before
    fun setUp() = okDownloadOn()

    /** From the unit's settings: the wake tip (the unit is told 2F0101) opens the shifter search, Bluetooth on. */
    private fun searchShifters(manage: DeviceManage2501Activity, unit: Device2501): SearchShifterActivity {
        manage.binding.clShifterDeviceUpdate.performClick()
        // The unit must have been sent 2f0101 before the tip's OK is tapped.
        waitFor(what = "BLE mode asked") { unit.ble.got("2f0101") }
        manage.lastShown(R.id.tv_ok).performClick()
        val search = next(manage, SearchShifterActivity::class.java)
        // The search screen starts an activity for a result; answering that activity with
        // RESULT_OK lets the search go on as it would when the user agrees.
        shadowOf(search).receiveResult(shadowOf(search).nextStartedActivity, Activity.RESULT_OK, null)
        return search
    }

    /**
     * Waits for a start queued by [from] before taking it as [type]; this serves screens that open
     * only after BLE or network answers.
     */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        waitFor(what = "${type.simpleName} opened") { shadowOf(from).peekNextStartedActivity() != null }
        return next(from, type)
    }

    /** A 2300 woken into BLE mode is found, reports v1.0.2, and DFU sends it the image of the newer zip from the server. */
    @Test
    fun shifterDfu() {
        FakeBleDevice.bluetoothOn()
        val unit = Device2501(newSerial("LTOED2501A"))
        val manage = openManage2501(unit)
        val shifter = FakeBleDevice(newSerial("LTOST23001R"))
        // Only the 0b00 query is answered, and the shifter returns null for every other write.
        shifter.responder = { w -> if (w.startsWith("0b00", 14)) frame2501("313233", "0b0166") else null }
        val search = searchShifters(manage, unit)
        waitFor(what = "shifter found") { search.shows(shifter.name) }
        rowOf(search.viewWithText(shifter.name)).performClick()
        val info = opened(search, ShifterUpdateInfoActivity::class.java)
        idleFor(200)
        // The offered version is the one the server holds for the 2300, which is newer than what
        // the shifter reports.
        waitFor(what = "new version offered") { info.binding.tvNewVersion.text == info.getString(R.string.latest_version) + ": v1.0.3" }
        assertEquals(info.getString(R.string.current_version) + ": v1.0.2", info.binding.tvOldVersion.text.toString())
        info.binding.tvUpdate.performClick()
        val updating = next(info, ShifterDFUActivity::class.java)

        val start = runDfuService()
        // DFU targets the shifter's own address, not the unit's.
        assertEquals(shifter.mac, start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        waitFor(what = "update finished") { updating.binding.tvFinish.text == updating.getString(R.string.update_finish) }
        assertArrayEquals(zipEntry(serverFile("firmware/2300_v1.0.3.zip"), ".bin"), shifter.dfuImage)
        assertEquals(updating.getString(R.string.updating_txt_4) + " (100%)", updating.binding.tvUpdating2.text.toString())
    }

    /**
     * A 2900 paired to the unit is listed from the unit's 2B answer; its image goes through the unit as 2D frames.
     * A frame whose write fails shows the error, and its OK sends the image again from the start.
     */
    @Test
    fun shifter2900Ota() {
        FakeBleDevice.bluetoothOn()
        val unit = Device2501(newSerial("LTOED2501A"))
        // The shifter route uses control 2c, data 2d and addresses starting at 0. Size, check and
        // status answers keep the same shapes as for the front derailleur.
        val ota = OtaTarget(unit.ble, ctl = "2c", data = "2d", start = 0)
        val other = unit.ble.responder
        // 2B: model 2900 (little-endian), side, version '1', box '2', 'R', serial "A00001"
        val info2900 = "540b01" + "313252" + HexUtil.encodeHexStr("A00001".toByteArray())
        // 0c is the length of info2900: 3 + 3 + 6 = 12 bytes. All other writes go to the earlier
        // responder, which still holds the OtaTarget built above.
        unit.ble.responder = { w -> if (w.startsWith("2b00", 14)) frame2501("313233", "2b0c$info2900") else other?.invoke(w) }
        val search = searchShifters(openManage2501(unit), unit)
        // The listed name joins the model, box, side and serial carried in the 2B answer.
        val name = "LTOST29002RA00001"
        waitFor(what = "2900 listed") { search.shows(name) }
        rowOf(search.viewWithText(name)).performClick()
        val info = opened(search, ShifterUpdateInfoActivity::class.java)
        waitFor(what = "new version offered") { info.binding.tvNewVersion.text == info.getString(R.string.latest_version) + ": v1.2.0" }
        assertEquals(View.VISIBLE, info.binding.tvUpdate.visibility)
        info.binding.tvUpdate.performClick()
        var failures = 1
        // This is set before the updating screen is built, so it is in place for the first frame.
        // failures-- > 0 is true once (1 > 0, leaving 0) and false after that (0 > 0), so only one
        // write of the frame sent when five frames are stored fails.
        unit.ble.failWrite = { w -> w.startsWith("2d", 14) && ota.frames.size == 5 && failures-- > 0 }
        val updating = next(info, Shifter2900UpdatingActivity::class.java)
        // The tip carries 0x2D, the data command whose write failed.
        waitFor(what = "write failure shown") { updating.shows(updating.getString(R.string.firmware_upgrade_error_tips) + " 0x2D") }
        // OK sends the image again from the start, and the 2c 05 00 start makes OtaTarget drop the
        // five frames taken before.
        updating.lastShown(R.id.tv_ok).performClick()
        waitFor(30_000, what = "update finished") { updating.binding.tvFinish.text == updating.getString(R.string.update_finish) }

        val file = serverFile("firmware/2900_hw2_v1.2.0.bin")
        assertEquals(file.size, ota.size)
        // The count of 32 frames covers only the second, complete pass, because the restart
        // cleared the first.
        assertEquals(32, ota.frames.size)
        assertArrayEquals(file, ota.received())
        assertEquals(updating.getString(R.string.updating_txt_4) + " (100%)", updating.binding.tvUpdating2.text.toString())
    }
}
