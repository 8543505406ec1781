/*
 * Tests the "My devices" list reached as a rider would reach it, from the mine tab. myDevices()
 * taps through MainActivity, takes the intent it started, stops MainActivity and builds the list
 * from that intent. The first test opens the info and model screens for two devices, then binds a
 * third device and unbinds it by swiping its row and confirming. The second test logs in a new
 * email account and checks the empty state.
 */
package com.renvenor.estep.module.mine.device

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.TestMyApplication
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.device.detail_2601.add_device_info.UpdateDeviceInfo2601Activity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.startedScreen
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A 2000dp-tall screen keeps all the rows on screen, so viewWithText can find them without
 * scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MyDeviceListActivityTest {

    /** Mine tab → "My devices", as the rider opens it. */
    private fun myDevices(): ActivityController<MyDeviceListActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.LLTab4.performClick()
        idleFor(400)
        rowOf(main.get().viewWithText(main.get().getString(R.string.devices_list))).performClick()
        val intent = startedScreen(main.get())
        main.pause().stop()
        return Robolectric.buildActivity(MyDeviceListActivity::class.java, intent).setup()
    }

    /** Drags the front of a SwipeRevealLayout row from right to left, as a finger would. */
    private fun swipeOpen(swipe: View) {
        // The drag starts 10 px from the right edge and makes 10 moves of width/12 each, 20 ms
        // apart, then lifts at 240 ms. For a width of 1200 px, x runs from 1190 to 190.
        val y = swipe.height / 2f
        var x = swipe.width - 10f
        val down = SystemClock.uptimeMillis()
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        repeat(10) {
            x -= swipe.width / 12f
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * (it + 1), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 240, MotionEvent.ACTION_UP, x, y, 0))
        idleFor(500)
    }

    @Test
    fun listOpensInfoOrModelScreensAndASwipedRowUnbinds() {
        logInAs()
        // A third device is bound (code 200), so the swipe-and-unbind step has a device it can
        // remove.
        assertEquals(200, RetrofitManager.service.addEquipment(mapOf("snNumber" to "LTOED2501T0300", "password" to "123")).blockingFirst().code)
        val screen = myDevices()
        val list = screen.get()
        waitFor(what = "my devices") { list.shows("LTOED2501A0001") && list.shows("LTOED2601A0001") }

        rowOf(list.viewWithText("LTOED2501A0001")).findViewById<View>(R.id.item_device).performClick()
        val intent = startedScreen(list)
        // The list is stopped while the info screen runs, then restarted after it is destroyed, as
        // real back navigation would do.
        screen.pause().stop()
        val info = Robolectric.buildActivity(DeviceInfo2501Activity::class.java, intent).setup()
        waitFor(what = "device info") { info.get().shows("Official store") && info.get().shows("3S") }
        info.get().binding.include.ivBack.performClick()
        info.pause().stop().destroy()
        screen.restart().resume()
        idleFor(600)
        rowOf(list.viewWithText("LTOED2601A0001")).findViewById<View>(R.id.item_device).performClick()
        val model = startedScreen(list)
        assertEquals(UpdateDeviceInfo2601Activity::class.java.name, model.component!!.className)
        // The model screen receives the device id "3" as a string extra.
        assertEquals("3", model.getStringExtra("deviceId"))

        waitFor(what = "added device") { list.shows("LTOED2501T0300") }
        val swipe = rowOf(list.viewWithText("LTOED2501T0300")).findViewById<View>(R.id.swipe_layout)
        val front = swipe.findViewById<View>(R.id.item_device)
        swipeOpen(swipe)
        // When open, the front view sits left by exactly the delete layout's width.
        assertEquals("delete button uncovered", -swipe.findViewById<View>(R.id.delete_layout).width, front.left)
        swipe.findViewById<View>(R.id.delete_layout).performClick()
        idleFor(300)
        // The confirm button is in the last dialog shown.
        list.lastShown(R.id.iv_confirm).performClick()
        waitFor(what = "unbound") { ShadowToast.getTextOfLatestToast() == list.getString(R.string.unbinding_the_device_success) }
        waitFor(what = "row gone") { !list.shows("LTOED2501T0300") }
    }

    @Test
    fun anAccountWithoutDevicesSeesTheEmptyState() {
        val mail = "new.rider@example.com"
        RetrofitManager.service.sendMail(mapOf("mail" to mail)).blockingFirst()
        // A new email account is created by sending a mail code and logging in with the code the
        // test server last issued, with type 2.
        val login = RetrofitManager.service.login(mapOf("account" to mail, "code" to TestMyApplication.server.lastCode(mail), "type" to 2)).blockingFirst()
        MMKV.defaultMMKV().putString("token", login.data.token)
        val list = myDevices().get()
        waitFor(what = "empty state") { list.shows(list.getString(R.string.no_equipment)) }
        // The check allows at most one item, so an empty-state row is tolerated.
        assertTrue(list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_device).adapter!!.itemCount <= 1)
    }
}
