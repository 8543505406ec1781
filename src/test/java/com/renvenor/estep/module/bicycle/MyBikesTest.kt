/*
 * Drives the main screen's "My bikes" tab against the server. One test renames a bike, replaces
 * its photo, removes its device and deletes the bike, checking the server's list after each step.
 * The other taps a bike's device with a fake Bluetooth device present and expects a connection and
 * the 2501 detail screen. The helpers share the home controller: myBikes must run first,
 * bikeDetail pauses and stops the main screen, and back brings it to the front again.
 */
package com.renvenor.estep.module.bicycle

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.startedScreen
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyBikesTest {

    /**
     * Reads the bike list straight from the server, so later steps wait on what was saved and not
     * only on what is drawn.
     */
    private fun bikes() = RetrofitManager.service.listBicycleTag(mapOf()).blockingFirst().data

    /**
     * Set by myBikes; bikeDetail and back use it to move the main screen through its lifecycle
     * around the bike's screen.
     */
    private lateinit var home: ActivityController<MainActivity>

    /** The main screen on its "My bikes" tab. */
    private fun myBikes(): MainActivity {
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        // Advances the looper clock so delayed posts from setup run before the tab is looked for;
        // the second advance lets the tab switch settle.
        idleFor(600)
        main.viewWithText(main.getString(R.string.my_bike)).performClick()
        idleFor(600)
        return main
    }

    /** Taps the bike; the main screen stays below the bike's screen until [back]. */
    private fun bikeDetail(main: MainActivity): ActivityController<BicycleDetailActivity> {
        main.lastShown(R.id.iv_bike).performClick()
        // startedScreen skips started requests that have no component and returns the intent of
        // the first real screen.
        val intent = startedScreen(main)
        // The detail screen is built by hand from the recorded intent, so the main screen is
        // paused and stopped here, as it would be when covered.
        home.pause().stop()
        return Robolectric.buildActivity(BicycleDetailActivity::class.java, intent).setup()
    }

    private fun back(detail: ActivityController<BicycleDetailActivity>) {
        detail.get().binding.include.ivBack.performClick()
        detail.pause().stop().destroy()
        // Restart and resume bring the main screen back to the front, so its views are shown again
        // for lastShown and viewWithText.
        home.restart().resume()
        idleFor(600)
    }

    @Test
    fun renameChangePhotoRemoveItsDeviceAndDeleteABike() {
        logInAs("rider2@example.com", "abc12345")
        // the second rider puts his device on a new bike
        assertEquals(200, RetrofitManager.service.batchMoveEquipment(mapOf("snNumberContent" to "LTOED7402A0001")).blockingFirst().code)
        val main = myBikes()
        // single() fails unless the server lists exactly one bike, which the device move above is
        // expected to have created.
        waitFor(what = "bike") { main.shows(bikes().single().name) }

        // lastShown takes the newest shown view with the id, so the edit dialog's field and button
        // are found even when earlier dialogs shared the layout.
        main.lastShown(R.id.iv_edit).performClick()
        idleFor(300)
        (main.lastShown(R.id.et_content) as EditText).setText("Gravel bike")
        main.lastShown(R.id.tv_ok).performClick()
        waitFor(what = "new name") { main.shows("Gravel bike") }

        val photo = File(main.cacheDir, "bike.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        main.lastShown(R.id.iv_more).performClick()
        // The picker request is only recorded; receiveResult answers it with the photo's file URI,
        // as a gallery pick would.
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The photo counts as saved once the server's bike record reports an image path under
        // "upload/".
        waitFor(what = "photo saved") { bikes().single().bicycleImg.startsWith("upload/") }

        val screen = bikeDetail(main)
        val detail = screen.get()
        waitFor(what = "bike's device") { detail.shows("v1.0.0") }
        val row = rowOf(detail.viewWithText("v1.0.0"))
        assertEquals("update badge", View.VISIBLE, row.findViewById<View>(R.id.iv_new).visibility)
        row.findViewById<View>(R.id.delete_layout).performClick()
        idleFor(300)
        detail.lastShown(R.id.iv_confirm).performClick()
        // Removal is confirmed by the latest toast's text; the row must then leave the list.
        waitFor(what = "device removed") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.unbinding_the_device_success) }
        waitFor(what = "empty list") { !detail.shows("v1.0.0") }

        back(screen)
        main.lastShown(R.id.iv_del).performClick()
        idleFor(300)
        main.lastShown(R.id.iv_confirm).performClick()
        // The deletion is checked on the server first, then on the screen.
        waitFor(what = "bike deleted") { bikes().isEmpty() }
        waitFor(what = "bike hidden") { !main.shows("Gravel bike") }
    }

    @Test
    fun tappingABikesDeviceConnectsOverBleAndOpensItsDetailScreen() {
        FakeBleDevice.bluetoothOn()
        logInAs()
        // DeviceTypeTest maps this name to TYPE_2501, which is why Detail2501Activity is the
        // screen expected below.
        val fake = FakeBleDevice("LTOED2501A0001")
        val main = myBikes()
        waitFor(what = "bike") { main.shows("Road bike") }
        val detail = bikeDetail(main).get()
        waitFor(what = "bike's devices") { detail.shows("v1.0.2") }
        rowOf(detail.viewWithText("v1.0.2")).findViewById<View>(R.id.item_device).performClick()
        idleFor(300)
        // an update is offered first; the rider goes on without it
        detail.viewWithText(detail.getString(R.string.cancel)).performClick()
        idleFor(100)
        val enable = shadowOf(detail).nextStartedActivityForResult
        // The request for a result is answered with RESULT_OK and no data, as if the rider allowed
        // it, so the connection can go on.
        shadowOf(detail).receiveResult(enable.intent, Activity.RESULT_OK, null)
        assertEquals(Detail2501Activity::class.java.name, startedScreen(detail).component!!.className)
        // These checks prove the app really connected to the fake device's address, not only that
        // it opened the screen.
        assertTrue(com.clj.fastble.BleManager.getInstance().isConnected(com.renvenor.estep.ble.BleTool.mBleDevice))
        assertEquals(fake.mac, com.renvenor.estep.ble.BleTool.mBleDevice!!.mac)
    }
}
