/*
 * Binds a new 2202 to a fresh account through the device search and then changes its device
 * password. played2202 reports firmware older than the server's, so the settings screen must show
 * the update badge. After 1703 plus the new password is written, the fake answers only frames that
 * carry the new password. The refresh at the end therefore checks that later writes use it.
 */
package com.renvenor.estep.module.device.detail_2202

import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.lastShown
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.device.played2202
import com.renvenor.estep.module.device.got
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.module.device.typeCode
import com.renvenor.estep.idleFor
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Detail2202ActivityTest {

    /**
     * Logged in, a new 2202 is bound with its versions; its settings show the shift count, the update badge for
     * its old firmware, and a new device password that the device takes and the app uses from then on.
     */
    @Test
    fun bindThenChangeDevicePassword() {
        // A fresh account means the device is bound during this test, which BleTool.isBind then
        // shows.
        logInNewAccount()
        FakeBleDevice.bluetoothOn()
        val dev = played2202()
        val detail = openFromSearch(dev, Detail2202Activity::class.java)
        waitFor(what = "bound") { detail.shows("v1.0.9") && BleTool.isBind }

        detail.lastShown(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2202Activity::class.java)
        waitFor(what = "shift count and badge") {
            // The badge must actually be visible, not just present in the layout.
            manage.shows("7") && manage.shows(manage.getString(R.string.middle_txt)) && manage.findViewById<android.view.View>(R.id.tv_new).isShown
        }

        manage.lastShown(R.id.cl_alter_device_pwd).performClick()
        waitFor { manage.shows(manage.getString(R.string.new_device_password)) }
        manage.typeCode("456")
        manage.lastShown(R.id.tv_ok).performClick()
        // The new password "456" is sent as 343536 after the 1703 code.
        waitFor(what = "new password sent") { dev.got("1703343536") }
        waitFor(what = "password taken") { BleTool.password == "456" }
        idleFor(1000)
        manage.lastShown(R.id.iv_refresh_times).performClick()
        // Refreshing the counts has to send 1400 under the new password header a5343536, since the
        // fake refuses the old one.
        waitFor { dev.written.any { it.startsWith("a5343536") && it.startsWith("1400", 14) } }
    }
}
