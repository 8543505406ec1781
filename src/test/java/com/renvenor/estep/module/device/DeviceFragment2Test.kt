/*
 * Covers the device list on the main screen against the live server. Each test logs in, binds a
 * serial through the add-equipment call and opens the main screen until that serial's row is
 * shown. The first test drives the long-press choice bar through rename, move to a bike and
 * unbind, in that order, since unbinding removes the row the other two need. The second test adds
 * fake Bluetooth devices and taps the row to open the detail screen.
 */
package com.renvenor.estep.module.device

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.startedScreen
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceFragment2Test {

    /**
     * Binds [sn] to the logged-in account through the server, so logInAs must run first; the call
     * blocks until the first reply arrives.
     */
    private fun addDevice(sn: String) {
        val bean = RetrofitManager.service.addEquipment(
            mapOf("snNumber" to sn, "version" to "v1.0.3", "password" to "123", "deviceId" to "464646")).blockingFirst()
        // Any reply code other than 200 fails the test here, before any screen is built.
        assertEquals(200, bean.code)
    }

    /** The main screen's device list, scrolled so the row of [sn] is shown. */
    private fun home(sn: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives the screen time to start its list request before polling begins.
        idleFor(600)
        val list = main.findViewById<RecyclerView>(R.id.rv_device)
        // An adapter that is still null counts as zero items, so the wait also covers the adapter
        // being set late.
        waitFor(what = "device list") { (list.adapter?.itemCount ?: 0) > 0 }
        // Scrolls to the end so that a row placed last is laid out; the wait below fails if [sn]
        // has no row within the list.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor(what = sn) { main.shows(sn) }
        return main
    }

    /**
     * Each call needs the row of [sn] to be on screen, as home leaves it.
     */
    private fun MainActivity.choose(sn: String, action: Int) {
        rowOf(viewWithText(sn)).performLongClick()
        // The choice bar has to be shown before lastShown can find [action] in it.
        idleFor(500)
        lastShown(action).performClick()
        idleFor(300)
    }

    @Test
    fun renameMoveToABikeAndUnbindFromTheChoiceBar() {
        // The account must exist before addDevice, which binds the serial to it.
        logInAs()
        addDevice("LTOED2501T0200")
        val main = home("LTOED2501T0200")

        // Rename is done first: the row is still found by its serial, because the new name is
        // checked only as shown text.
        main.choose("LTOED2501T0200", R.id.ll_reName)
        (main.lastShown(R.id.et_content) as EditText).setText("Commuter")
        main.lastShown(R.id.tv_ok).performClick()
        waitFor(what = "new name") { main.shows("Commuter") }

        main.choose("LTOED2501T0200", R.id.ll_move)
        // The move dialog counts as open once both the bike title and the wheel picker exist.
        waitFor(what = "bike picker") { main.shows(main.getString(R.string.my_bike)) && main.findViewById<View>(R.id.wp_menu) != null }
        // Confirming without turning the wheel moves the device to the picker's preselected bike,
        // which the toast then names.
        main.lastShown(R.id.iv_confirm).performClick()
        waitFor(what = "moved") { ShadowToast.getTextOfLatestToast() == "1 device(s) moved to Road bike" }

        main.choose("LTOED2501T0200", R.id.ll_del)
        // Unbinding asks for confirmation first; the dialog text must be the unbind hint.
        assertEquals(main.getString(R.string.unbinding_device_hint), (main.lastShown(R.id.dialog_tip) as android.widget.TextView).text)
        main.lastShown(R.id.iv_confirm).performClick()
        waitFor(what = "unbound") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.unbinding_the_device_success) }
        // The serial's row has to leave the list after the success toast.
        waitFor(what = "row gone") { !main.shows("LTOED2501T0200") }
    }

    @Test
    fun tappingADeviceConnectsToItOverBleAndOpensItsDetailScreen() {
        FakeBleDevice.bluetoothOn()
        logInAs()
        addDevice("LTOED2501T0201")
        // This fake has exactly the bound serial; the second one's name only starts with it, so
        // the mac check at the end shows that the exact name was picked.
        val fake = FakeBleDevice("LTOED2501T0201")
        FakeBleDevice("LTOED2501T02011")
        val main = home("LTOED2501T0201")
        // The update badge takes up space but stays hidden for this device.
        assertEquals("no update badge", View.INVISIBLE, rowOf(main.viewWithText("LTOED2501T0201")).findViewById<View>(R.id.iv_new).visibility)
        rowOf(main.viewWithText("LTOED2501T0201")).performClick()
        idleFor(100)
        // The first activity started for result is answered with RESULT_OK; the detail screen
        // opens only after that.
        val enable = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(enable.intent, Activity.RESULT_OK, null)
        assertEquals(Detail2501Activity::class.java.name, startedScreen(main).component!!.className)
        // BleTool ends up holding the device it connected to, so its mac must be the exact-name
        // fake's.
        assertEquals(fake.mac, com.renvenor.estep.ble.BleTool.mBleDevice!!.mac)
    }
}
