/*
 * Drives the front derailleur update of a 2503 unit through the app's screens against a fake BLE
 * device and the test server. device() puts a version answer over the fake unit's responder and
 * keeps an OtaTarget behind it, so each test reads from that target the frames the app wrote.
 * Every test takes the same path: the unit's settings screen, the update info screen, then the
 * updating screen, awaited until it shows the finish text. Responders are chained: each one
 * answers its own command and hands every other write to the one it replaced.
 */
package com.renvenor.estep.module.dfu

import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.frame2501
import com.renvenor.estep.module.device.got
import com.renvenor.estep.newSerial
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FrontDerailleurUpdateTest {

    /**
     * OkDownload's provider has to exist before any screen downloads firmware.
     */
    @Before
    fun setUp() = okDownloadOn()

    /** A 2503 whose front derailleur answers 2600 with v1.4, state 1 (ready for an update). */
    private fun device(): Pair<Device2501, OtaTarget> {
        FakeBleDevice.bluetoothOn()
        val dev = Device2501(newSerial("LTOED2503A"))
        val ota = OtaTarget(dev.ble)
        val other = dev.ble.responder
        // Offset 14 is where the command starts inside a written frame, as OtaTarget reads it. The
        // OtaTarget built above becomes the fallback here, so the 2600 query is answered first and
        // OTA commands still reach the target.
        dev.ble.responder = { w -> if (w.startsWith("2600", 14)) frame2501("313233", "26050104000001") else other?.invoke(w) }
        return dev to ota
    }

    /** The front derailleur's newer firmware is downloaded and written frame by frame; the screen counts up to 100%. */
    @Test
    fun frontDerailleurOta() {
        val (dev, ota) = device()
        val manage = openManage2501(dev)
        manage.binding.clDeviceFrontUpdate.performClick()
        val info = next(manage, FDUpdateInfoActivity::class.java)
        waitFor(what = "new version offered") { info.binding.tvUpdate.visibility == View.VISIBLE }
        assertEquals(info.getString(R.string.current_version) + "：v1.4", info.binding.tvOldVersion.text.toString())
        info.binding.tvUpdate.performClick()
        val updating = next(info, FDUpdatingActivity::class.java)
        // The whole transfer runs before the finish text appears, so this wait allows a longer 30
        // s.
        waitFor(30_000, what = "update finished") { updating.binding.tvFinish.text == updating.getString(R.string.update_finish) }

        val file = serverFile("firmware/2503-front_v1.5.bin")
        // ota.size is the size the app announced in its 05 02 command, so the announced length and
        // the downloaded length must agree.
        assertEquals(file.size, ota.size)
        assertEquals(18, ota.frames.size)
        // received() joins the stored frames in order, so the bytes match the file only if nothing
        // is missing or doubled.
        assertArrayEquals(file, ota.received())
        assertEquals(updating.getString(R.string.updating_txt_4) + " (100%)", updating.binding.tvUpdating2.text.toString())
        assertTrue(ShadowToast.showedToast(updating.getString(R.string.update_finish)))
    }

    /** "First aid" from the tool box: the picked recovery firmware is offered and written, with no version query. */
    @Test
    fun forcedFrontDerailleurUpdate() {
        val (dev, ota) = device()
        val manage = openManage2501(dev)
        manage.binding.toolBox.performClick()
        // The picker appears some time after the tool box click; lastShown throws while it is
        // absent, so runCatching turns that into a poll.
        waitFor(what = "type picker") { runCatching { manage.lastShown(R.id.wp_menu) }.isSuccess }
        assertEquals(listOf("2401-1", "2404", "2900-2"), (manage.lastShown(R.id.wp_menu) as WheelPicker).data)
        manage.lastShown(R.id.iv_confirm).performClick()
        // The forced screen is started after the confirm, so the test waits until a start is
        // queued before taking it.
        waitFor(what = "forced screen") { org.robolectric.Shadows.shadowOf(manage).peekNextStartedActivity() != null }
        val info = next(manage, FDUpdateInfoActivity::class.java)
        // On the forced path the update is offered at once, with no wait for a version answer.
        assertEquals(View.VISIBLE, info.binding.tvUpdate.visibility)
        info.binding.tvUpdate.performClick()
        val updating = next(info, FDUpdatingActivity::class.java)
        waitFor(30_000, what = "update finished") { updating.binding.tvFinish.text == updating.getString(R.string.update_finish) }
        assertArrayEquals(serverFile("firmware/2401_hw1_v1.0.4.bin"), ota.received())
        // No write carries the 2600 version query at offset 14.
        assertEquals(false, dev.ble.written.any { it.startsWith("2600", 14) })
    }

    /**
     * A frame the device answers with an error goes out again, to the same address, after the app's 5 s wait; a check
     * that doesn't match the file stops with error 0x2203, and retry starts the update over and finishes it.
     */
    @Test
    fun frameErrorAndFailedCheck() {
        val (dev, ota) = device()
        // The fourth data frame, which arrives when three frames are stored, gets status 01 and is
        // not stored.
        ota.failAt = 3
        val other = dev.ble.responder
        // Only the first check gets the bad answer; later checks fall through to OtaTarget's CRC
        // reply.
        var badCheck = true
        dev.ble.responder = { w ->
            if (w.startsWith("22050300000000", 14) && badCheck) { badCheck = false; frame2501("313233", "22030300ff") }
            else other?.invoke(w)
        }
        val manage = openManage2501(dev)
        manage.binding.clDeviceFrontUpdate.performClick()
        val info = next(manage, FDUpdateInfoActivity::class.java)
        waitFor(what = "new version offered") { info.binding.tvUpdate.visibility == View.VISIBLE }
        info.binding.tvUpdate.performClick()
        val updating = next(info, FDUpdatingActivity::class.java)
        // 0x12B2 is 0x1000 plus three frames of 230 bytes, so it is the address of the refused
        // frame. One write to it and three stored frames mean the refusal happened and no resend
        // has gone out yet.
        waitFor(what = "frame 3 refused") { dev.ble.written.count { it.startsWith("23ea000012b2", 14) } == 1 && ota.frames.size == 3 }
        // From here on the same frame is accepted, so its resend is stored as the fourth frame.
        ota.failAt = -1
        // 8 s covers the app's 5 s wait before the resend.
        waitFor(8_000, what = "frame 3 sent again") { dev.ble.written.count { it.startsWith("23ea000012b2", 14) } == 2 }
        val tip = updating.getString(R.string.firmware_upgrade_error_tips) + " 0x2203"
        waitFor(what = "check refused") { updating.shows(tip) }
        // Every frame was stored before the check failed, so the failure comes from the check
        // answer alone.
        assertEquals(18, ota.frames.size)
        // Clearing the log lets the next assertion see only what the retry writes.
        dev.ble.written.clear()
        updating.lastShown(R.id.tv_ok).performClick()
        idleFor(100)
        // 22 05 00 is the start command. OtaTarget answers it by dropping the first try's frames
        // and resetting the address to 0x1000, so the final comparison sees a single full pass.
        assertTrue(dev.ble.got("22050000000000"))
        waitFor(what = "update finished") { updating.binding.tvFinish.text == updating.getString(R.string.update_finish) }
        assertArrayEquals(serverFile("firmware/2503-front_v1.5.bin"), ota.received())
    }
}
