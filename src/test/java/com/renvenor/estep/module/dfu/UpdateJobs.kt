package com.renvenor.estep.module.dfu

import android.content.Intent
import com.clj.fastble.utils.HexUtil
import com.liulishuo.okdownload.OkDownloadProvider
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.app.TestMyApplication
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.detail_2501.manage.DeviceManage2501Activity
import com.renvenor.estep.module.device.frame2501
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.next
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.zip.ZipInputStream

/** OkDownload's manifest provider, which Robolectric doesn't create, as the system creates it at app start. */
fun okDownloadOn() {
    Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.renvenor.estep.com.liulishuo.okdownload")
}

/** The bytes the server stand-in serves at files/[path]. */
fun serverFile(path: String) = URL(TestMyApplication.server.baseUrl() + "files/" + path).readBytes()

/** The entry of [zip] whose name ends with [suffix] (the image of a DFU zip: ".bin"). */
fun zipEntry(zip: ByteArray, suffix: String): ByteArray = ZipInputStream(ByteArrayInputStream(zip)).use { z ->
    generateSequence { z.nextEntry }.first { it.name.endsWith(suffix) }
    z.readBytes()
}

/**
 * Waits for the DFU start a screen asked for and runs it as Android would: DfuService is created and handed the start,
 * which Nordic's library works on in the service's own thread. Returns the start.
 */
fun runDfuService(): Intent {
    val app = RuntimeEnvironment.getApplication()
    waitFor(30_000, what = "DFU started") { shadowOf(app).peekNextStartedService() != null }
    val start = shadowOf(app).nextStartedService
    assertEquals(DfuService::class.java.name, start.component?.className)
    Robolectric.buildIntentService(DfuService::class.java, start).create().get().onStartCommand(start, 0, 1)
    return start
}

/** As a user: logs in as a new account, binds [dev] from the device search and opens its settings screen. */
fun openManage2501(dev: Device2501): DeviceManage2501Activity {
    logInNewAccount()
    val detail = openFromSearch(dev.ble, Detail2501Activity::class.java)
    idleFor(1000)
    waitFor(what = "bound") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.binding_device_succeeded) }
    detail.binding.ivManage.performClick()
    return next(detail, DeviceManage2501Activity::class.java)
}

/**
 * The OTA side of a 2501-family unit, put in front of [ble]'s other answers: [ctl]05 00..04 (start, handshake, size and
 * erase, check, run) answered "[ctl] len step status" (check: the CRC of what it got), and each "[data] len address
 * bytes" frame answered "[data] 01 00" while the address follows on from the last frame, first [start] ([failAt]: that
 * frame gets status 01); a start drops what an earlier try sent. Front derailleur 22/23 from 0x1000; shifter through
 * the unit 2C/2D from 0.
 */
class OtaTarget(ble: FakeBleDevice, private val ctl: String = "22", private val data: String = "23",
                private val start: Int = 0x1000, private val pwd: String = "313233") {
    private var next = start
    /** Data of the frames taken, in order. */
    val frames = mutableListOf<ByteArray>()
    /** The image size the app announced (05 02). */
    var size = -1
    var failAt = -1

    init {
        val other = ble.responder
        ble.responder = { w -> if (w.length > 16 && w.startsWith("a5")) answer(w) ?: other?.invoke(w) else other?.invoke(w) }
    }

    fun received() = frames.fold(ByteArray(0)) { all, f -> all + f }

    private fun answer(w: String): String? {
        val cmd = w.substring(14, w.length - 2)
        return when {
            cmd == "${ctl}050000000000" -> { frames.clear(); next = start; frame2501(pwd, "${ctl}020000") }
            cmd == "${ctl}050100000000" -> frame2501(pwd, "${ctl}020100")
            cmd.startsWith("${ctl}0502") -> { size = cmd.substring(6).toInt(16); frame2501(pwd, "${ctl}020200") }
            cmd.startsWith(data) -> {
                val address = cmd.substring(4, 12).toInt(16)
                if (address != next || frames.size == failAt) return frame2501(pwd, data + "0101")
                frames.add(HexUtil.hexStringToBytes(cmd.substring(12)))
                next += frames.last().size
                frame2501(pwd, data + "0100")
            }
            cmd == "${ctl}050300000000" -> frame2501(pwd, "${ctl}0303" + "%04x".format(crc(received())))
            cmd == "${ctl}050400000000" -> frame2501(pwd, "${ctl}020400")
            else -> null
        }
    }

    /** The device's check: reflected CRC-16 (0x8408), start 0xA28C, inverted. */
    private fun crc(data: ByteArray): Int {
        var c = 0xA28C
        for (b in data) {
            c = c xor (b.toInt() and 0xFF)
            repeat(8) { c = if (c and 1 != 0) (c ushr 1) xor 0x8408 else c ushr 1 }
        }
        return c.inv() and 0xFFFF
    }
}
