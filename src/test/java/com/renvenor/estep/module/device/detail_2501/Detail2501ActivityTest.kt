/*
 * Binds a new 2501 through the device search and checks the server's records, then drives the rear
 * derailleur page. Device2501 wraps the fake BLE device that the search connects to. sent builds
 * the exact frame the app must write under password "123", so writes are compared whole, checksum
 * included. The fine-tune part holds "+" and counts the repeated writes.
 */
package com.renvenor.estep.module.device.detail_2501

import android.os.SystemClock
import android.view.MotionEvent
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.newSerial
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Detail2501ActivityTest {

    /**
     * Header a5, password 313233, id 464646, then the command, with Device2501.xor's checksum
     * appended.
     */
    private fun sent(cmd: String) = "a5313233464646$cmd".lowercase().let { it + Device2501.xor(it) }

    @Test
    fun bindShiftAndFineTuneFromSearch() {
        logInNewAccount()
        FakeBleDevice.bluetoothOn()
        val sn = newSerial("LTOED2501A")
        val dev = Device2501(sn)
        val detail = openFromSearch(dev.ble, Detail2501Activity::class.java)
        idleFor(1000)
        waitFor(what = "version") { detail.shows("v1.0.2") && detail.shows("80%") && detail.shows("7") }
        waitFor(what = "bound") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.binding_device_succeeded) }
        // The new serial must appear in the account's equipment list.
        val mine = RetrofitManager.service.getEquipmentList(HashMap()).blockingFirst().data
        assertTrue(mine.any { it.snNumber == sn })
        waitFor(what = "activated") {
            // The server has to record the serial as activated, state 1.
            RetrofitManager.service.getAntiCounterfeitInfo(mapOf("serialNumber" to sn)).blockingFirst().data?.activateState == 1
        }

        val rear = detail.supportFragmentManager.fragments.filterIsInstance<com.renvenor.estep.module.device.detail_2501.fragment.RearDerailleur2501Fragment>().single().binding
        rear.gearUp.performClick()
        idleFor(100)
        // The newest gear-up write must match the whole expected frame, checksum included.
        assertEquals(sent("000100"), dev.ble.written.last { it.startsWith("a5313233464646000100") })
        waitFor(what = "gear 6") { rear.tvBackGear.text == "6" }

        // holding "+" repeats the fine-tune every 200 ms until the finger lifts
        dev.ble.written.clear()
        rear.ivAdd.performLongClick()
        idleFor(650)
        rear.ivAdd.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        idleFor(1000)
        // With a send at press and then every 200 ms, a 650 ms hold gives sends at 0, 200, 400 and
        // 600 ms: four frames.
        assertEquals(4, dev.ble.written.count { it == sent("040100") })
        waitFor(what = "fine-tune 9") { rear.tvBackFineTuningValue.text == "9" }
    }
}
