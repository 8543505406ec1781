/*
 * Drives the 2201 detail screen against fake Bluetooth devices that answer 2501-style frames. Each
 * test turns Bluetooth on, gives the fake a password and a table of answers keyed by command
 * prefix, then opens the screen through the device search. Writes are checked by their command
 * bytes at frame offset 14 through got or written. The second test types a wrong password to check
 * that the screen refuses it and closes.
 */
package com.renvenor.estep.module.device.detail_2201

import com.angcyo.tablayout.DslTabLayout
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.lastShown
import com.renvenor.estep.module.device.answers2501
import com.renvenor.estep.module.device.frame2501
import com.renvenor.estep.module.device.got
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.idleFor
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Detail2201ActivityTest {

    /**
     * Answers shared by both tests; the first key a write's command starts with wins.
     */
    private val answers = mapOf("2701" to "27020001", "2001" to "20010c", "0b00" to "0b0178", "0a00" to "0a0150",
        "1400" to "140400000005", "0900" to "090d03000000050000000000000000", "1000" to "1003000000")

    /** 2201B: the rear derailleur shifts one gear and the shifter's up/down buttons are swapped. */
    @Test
    fun shiftAndSwapUpDown() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED2201B0001")
        // Adds an answer for the gear-down command 0101: a status body under code 09 that differs
        // from the 0900 answer in one byte, after which the screen goes from 10 to 11.
        dev.answers2501(answers = answers + ("0101" to "090d02000000050000000000000000"))
        val detail = openFromSearch(dev, Detail2201Activity::class.java)
        waitFor { detail.shows("v1.2.0") && detail.shows("80%") && detail.shows("10") }

        detail.lastShown(R.id.gear_down).performClick()
        waitFor(what = "gear 11") { detail.shows("11") }
        assertTrue(dev.got("010100"))

        detail.findViewById<DslTabLayout>(R.id.dslTabLayout).setCurrentItem(1, true, true)
        waitFor(what = "shifter state asked") { dev.got("1000") }
        // From here on the fake answers nothing, so the shifter state can only change through the
        // notify below.
        dev.responder = null
        detail.lastShown(R.id.iv_exchange).performClick()
        waitFor { dev.got("0f0101") }
        // Pushes a shifter-state frame under password 313233 (hex of "123"). Its last byte differs
        // from the 1000 answer, so the swap now counts as on.
        dev.notify(frame2501("313233", "1003000001"))
        idleFor(600)
        detail.lastShown(R.id.iv_exchange).performClick()
        // The second tap has to send 0f0100, which shows that the app read the notified state and
        // did not keep its own toggle.
        waitFor(what = "swap back") { dev.written.last().startsWith("0f0100", 14) }
    }

    /** A device that refuses the typed password: the app says so and leaves the device screen. */
    @Test
    fun refusedPassword() {
        FakeBleDevice.bluetoothOn()
        val dev = FakeBleDevice("LTOED2201A0009")
        dev.answers2501(password = "123", answers = answers)
        val detail = openFromSearch(dev, Detail2201Activity::class.java, password = "999")
        waitFor(what = "refusal shown") { detail.shows(detail.getString(R.string.password_error)) }
        // The first write carries the typed password "999" as 393939, right after the a5 header.
        assertTrue(dev.written.first().startsWith("a5393939"))
        // the tip closes after its tick animation has been drawn
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888))
        waitFor(what = "screen left") { idleFor(50); detail.window.decorView.draw(canvas); detail.isFinishing }
        // The version never appears, because the screen closed before any page was built.
        assertFalse(detail.shows("v1.2.0"))
    }
}
