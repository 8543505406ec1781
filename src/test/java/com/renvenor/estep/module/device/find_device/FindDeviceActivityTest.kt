/*
 * Goes from the main screen's add tab to the device search under Robolectric, with Bluetooth on
 * and a logged-in account before each test. It checks what the search does with the fakes created
 * before it starts: which names it lists, the password dialog, the 2601 path without a password, a
 * device bound elsewhere, the empty state and refused permissions. findDevice carries out the
 * shared opening steps, including answering the request to enable Bluetooth.
 */
package com.renvenor.estep.module.device.find_device

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED as DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED as GRANTED
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.logInAs
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2601.add_device_info.AddDeviceInfo2601Activity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.startedScreen
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindDeviceActivityTest {

    /**
     * Runs before each test, so a test that needs other conditions, like the permissions one,
     * calls bluetoothOn again on top of this.
     */
    @Before
    fun setUp() {
        FakeBleDevice.bluetoothOn()
        logInAs()
    }

    /** From the main screen's "+", with Bluetooth switched on when the app asks; the list once scanning has run. */
    private fun findDevice(): FindDeviceActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.LLTabAdd.performClick()
        val find = next(main, FindDeviceActivity::class.java)
        // The search asks to enable Bluetooth through an activity for result. Answering RESULT_OK
        // lets it start scanning, and the second of idling gives the scan time to begin.
        val enable = shadowOf(find).nextStartedActivityForResult
        shadowOf(find).receiveResult(enable.intent, Activity.RESULT_OK, null)
        idleFor(1000)
        return find
    }

    /**
     * Depth-first search for the first EditText in a view tree, returning null if there is none.
     * It finds the input inside mCodeView.
     */
    private fun firstEditText(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstEditText(g.getChildAt(it)) } }

    @Test
    fun scanListsOnlyLtDevicesAndAPasswordedOneOpensItsDetailScreen() {
        FakeBleDevice("LTOED2501T0100")
        FakeBleDevice("JBL Flip 5")
        val find = findDevice()
        waitFor(what = "scan result") { find.shows("LTOED2501T0100") }
        // After a further 8 s the list also shows RD-ER1201, while the non-LT speaker never
        // appears.
        idleFor(8000)
        assertTrue(find.shows("RD-ER1201"))
        assertFalse(find.shows("JBL Flip 5"))

        rowOf(find.viewWithText("LTOED2501T0100")).performClick()
        waitFor(what = "password dialog") { find.shows(find.getString(R.string.device_password)) }
        // The password goes into the first EditText of mCodeView. Confirming starts the 2501
        // detail screen with it as the password extra.
        firstEditText(find.window.decorView.findViewById(R.id.mCodeView))!!.setText("123")
        find.viewWithText(find.getString(R.string.confirm)).performClick()
        val detail = startedScreen(find)
        assertEquals(Detail2501Activity::class.java.name, detail.component!!.className)
        assertEquals("123", detail.getStringExtra("password"))

        // once the detail screen has bound the device, it asks this screen to put it on a bike
        RetrofitManager.service.addEquipment(mapOf("snNumber" to "LTOED2501T0100", "password" to "123")).blockingFirst()
        EventBus.getDefault().post(BindToBikeEvent("LTOED2501T0100"))
        // Polls the server's equipment list until the record's pid is no longer 0.
        waitFor(what = "device on a bike") {
            RetrofitManager.service.getEquipmentList(mapOf()).blockingFirst().data.single { it.snNumber == "LTOED2501T0100" }.pid != 0
        }
    }

    /** A screen tall enough for both rows: the scan's order of the two devices varies. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPullToRefreshListsADeviceFoundAfterTheFirstScan() {
        FakeBleDevice("LTOED2501T0100")
        val find = findDevice()
        idleFor(10_000)
        // Created after the first scan has run, so only the refresh's scan can find it.
        FakeBleDevice("LTOED2501T0200")
        find.binding.smartLayout.autoRefresh()
        idleFor(1000)
        // Each step draws a frame; the looper moves on by at most 5 s in all, so the rescan (8 s) is still running.
        waitFor(5_000, what = "second scan's device") { idleFor(16); find.shows("LTOED2501T0200") }
    }

    @Test
    fun aNewAccountsSearchRowsShowNoBoundMark() {
        // A fresh account has nothing bound, so the row's bound mark stays hidden.
        logInNewAccount()
        FakeBleDevice("LTOED2501T0100")
        val find = findDevice()
        waitFor(what = "scan result") { find.shows("LTOED2501T0100") }
        assertFalse(rowOf(find.viewWithText("LTOED2501T0100")).findViewById<View>(R.id.iv_isBind).isShown)
    }

    @Test
    fun a2601ConnectsWithoutPasswordUnderAServerIssuedIdAndOpensItsModelScreen() {
        FakeBleDevice("LTOED2601T0400")
        val find = findDevice()
        waitFor(what = "scan result") { find.shows("LTOED2601T0400") }
        rowOf(find.viewWithText("LTOED2601T0400")).performClick()
        assertEquals(AddDeviceInfo2601Activity::class.java.name, startedScreen(find).component!!.className)
        // The app's device id is uppercase hex and no longer the unbound all-46 id, so it has been
        // replaced before the add screen opens.
        assertTrue(InstructChar.CHAR_DEVICE_ID.matches(Regex("[0-9A-F]+")) && !InstructChar.CHAR_DEVICE_ID.matches(Regex("(46)+")))
    }

    @Test
    fun withNoLtDeviceAroundTheListShowsItsEmptyState() {
        FakeBleDevice("JBL Flip 5")
        val find = findDevice()
        // Only a non-LT device is around, so after the scan the empty-state text is shown.
        idleFor(8000)
        waitFor(what = "empty state") { find.shows(find.getString(R.string.no_equipment)) }
    }

    @Test
    fun refusedPermissionsGetTheScreensOwnPrompts() {
        FakeBleDevice.bluetoothOn(grant = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.LLTabAdd.performClick()
        val find = next(main, FindDeviceActivity::class.java)
        idleFor(300)
        assertTrue(find.shows(find.getString(R.string.enable_location_permissions_tips)))
        // Without permissions the screen shows its own location prompt, and its confirm button
        // raises the permission request read back below.
        find.lastShown(R.id.iv_confirm).performClick()
        val asked = shadowOf(find).lastRequestedPermission
        // the rider allows location but not Bluetooth
        shadowOf(find.application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // The test grants location and reports the rest as denied. The screen then shows the
        // Bluetooth permission hint as a toast and finishes.
        find.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it.contains("LOCATION")) GRANTED else DENIED }.toIntArray())
        assertEquals(find.getString(R.string.android_12_ble_permission_hint), ShadowToast.getTextOfLatestToast())
        assertTrue(find.isFinishing)
    }

    @Test
    fun aDeviceBoundToAnotherAccountIsRefused() {
        val fake = FakeBleDevice("LTOED7402A0001")
        val find = findDevice()
        waitFor(what = "scan result") { find.shows("LTOED7402A0001") }
        rowOf(find.viewWithText("LTOED7402A0001")).performClick()
        // The refusal arrives as the server's message in a toast. After it no password dialog
        // opens, and the fake is never written to or connected.
        waitFor(what = "refusal") { ShadowToast.getTextOfLatestToast() == "This device is bound to another account" }
        idleFor(1000)
        assertFalse(find.shows(find.getString(R.string.device_password)))
        assertTrue(fake.written.isEmpty() && fake.gatt == null)
    }
}
