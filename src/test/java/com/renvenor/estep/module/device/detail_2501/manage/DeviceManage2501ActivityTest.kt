/*
 * Tests the 2501 manage screen against a Device2501 fake, reached from the device search through
 * Detail2501Activity. The first test runs logged in, so a password change is checked both in the
 * frames and on the server, and every later frame must carry the new password; the other tests
 * open the screen offline through openManage. Dialogs are found with lastShown, and each action is
 * judged by what the fake recorded in commands or written, and by whether the manage and detail
 * screens finish.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.module.dfu.FDUpdateInfoActivity
import org.robolectric.Shadows.shadowOf
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.lastShown
import com.renvenor.estep.newSerial
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceManage2501ActivityTest {

    @Test
    fun countersBadgePasswordFirstAidAndSpeed() {
        // a new account binds a new 2501 from the device search and opens its manage screen
        logInNewAccount()
        FakeBleDevice.bluetoothOn()
        val sn = newSerial("LTOED2501A")
        val dev = Device2501(sn)
        val detail = openFromSearch(dev.ble, Detail2501Activity::class.java)
        idleFor(1000)
        waitFor(what = "bound") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.binding_device_succeeded) }
        detail.binding.ivManage.performClick()
        val manage = next(detail, DeviceManage2501Activity::class.java)
        val b = manage.binding
        waitFor(what = "manage filled") {
            // 74572 is the fake's rearCount 0x12345 (74565) plus its frontCount 7, so the screen
            // shows the sum of the counters read by 1400 and 1500.
            b.tv2501ShiftTimes.text == "74572" && b.tvShiftSpeed.text == manage.getString(R.string.middle_txt) &&
                b.tvNew.visibility == View.VISIBLE
        }
        // Both switches follow the fake's reports: oneTouch 1 in the 11 report and protect 1 in
        // the 09 report.
        assertTrue(b.sbOneTouch.isChecked && b.swGearProtect.isChecked)

        b.clAlterDevicePwd.performClick()
        idleFor(300)
        val code = manage.lastShown(R.id.mCodeView)
        // Searches depth-first for the first EditText under the code view, because the dialog's
        // input sits inside nested groups.
        fun edit(v: View): EditText? = v as? EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(code)!!.setText("456")
        manage.lastShown(R.id.tv_ok).performClick()
        // 1703 followed by the hex of "456" (343536) sets the password; the fake adopts the new
        // password as soon as it receives this frame.
        waitFor(what = "1703 frame") { "1703343536" in dev.commands }
        // The set frame itself still goes out under the old password 313233.
        assertTrue(dev.ble.written.any { it.startsWith("a53132334646461703343536") })
        waitFor(what = "device answer") { ShadowToast.getTextOfLatestToast() == manage.getString(R.string.success) }
        // The server's record of the device must carry the new password too.
        val mine = RetrofitManager.service.getEquipmentList(HashMap()).blockingFirst().data.single { it.snNumber == sn }
        assertEquals("456", mine.password)

        dev.ble.written.clear()
        b.ivRefreshTimes.performClick()
        idleFor(100)
        // The next read (1400, the rear counter) already carries 343536, the new password, in its
        // header; a header with the old password would get the fake's eeeeee refusal.
        assertTrue(dev.ble.written.first().startsWith("a53435364646461400"))

        b.deviceInstructions.performClick()
        waitFor(what = "manual") { shadowOf(manage).peekNextStartedActivity() != null }
        assertTrue(shadowOf(manage).nextStartedActivity.getStringExtra("url")!!.endsWith("h5/manual/2501.html"))

        // tool box: the first device type offered for a forced upgrade opens its recovery firmware
        b.toolBox.performClick()
        // lastShown fails until the device-type dialog is up, so each try runs the clock on by 50
        // ms and tries again.
        waitFor(what = "device types") { idleFor(50); runCatching { manage.lastShown(R.id.iv_confirm) }.isSuccess }
        manage.lastShown(R.id.iv_confirm).performClick()
        waitFor(what = "recovery firmware") { shadowOf(manage).peekNextStartedActivity() != null }
        val firstAid = shadowOf(manage).nextStartedActivity
        assertEquals(FDUpdateInfoActivity::class.java.name, firstAid.component!!.className)
        // The recovery firmware is expected at v1.0.4 and flagged as a forced upgrade.
        assertEquals("v1.0.4", firstAid.getStringExtra("newVersion"))
        assertTrue(firstAid.getBooleanExtra("isForceUpgrade", false))
        idleFor(500)

        // 11 speeds: the device is set, the server told, and both screens close for the reconnect
        b.clSpeed.performClick()
        idleFor(300)
        (manage.lastShown(R.id.wp_menu) as WheelPicker).setSelectedItemPosition(1)
        manage.lastShown(R.id.iv_confirm).performClick()
        idleFor(300)
        manage.viewWithText(manage.getString(R.string.confirm)).performClick()
        idleFor(500)
        // This is 20 01 0b under password 456; 0x0b is 11, the chosen speed.
        val frame = "a534353646464620010b"
        assertTrue(dev.ble.written.contains(frame + Device2501.xor(frame)))
        // Both screens close as soon as the speed is written, but the server's quickSeparation
        // becomes 11 only later, so the test polls for it.
        assertTrue(manage.isFinishing && detail.isFinishing)
        waitFor(what = "speed saved") {
            RetrofitManager.service.getEquipmentDetails(mapOf("id" to mine.id)).blockingFirst().data.quickSeparation == 11
        }
    }

    /** Opens the manage screen of a 2501 found by the search (offline). */
    private fun openManage(dev: Device2501): Pair<Detail2501Activity, DeviceManage2501Activity> {
        FakeBleDevice.bluetoothOn()
        val detail = openFromSearch(dev.ble, Detail2501Activity::class.java)
        idleFor(1000)
        // Waiting for v1.0.2 on the detail screen makes sure the device has been read before the
        // manage screen opens.
        waitFor(what = "version") { detail.shows("v1.0.2") }
        detail.binding.ivManage.performClick()
        return detail to next(detail, DeviceManage2501Activity::class.java).also { idleFor(500) }
    }

    @Test
    fun gearProtectionRowShowsLabelAndSwitchInTheWindow() {
        val (_, manage) = openManage(Device2501("LTOED2501A0008"))
        val row = manage.binding.clGearProtect
        val switch = manage.binding.swGearProtect
        // The switch turns on once the fake's 09 report, with protect 1, has been read.
        waitFor(what = "gear protect read") { switch.isChecked }
        // offline no update is looked up, so the update row shows no badge
        assertFalse(manage.binding.tvNew.isShown)
        val label = manage.viewWithText(manage.getString(R.string.gear_protection))
        // below the first screenful: the screen scrolls the row into the window
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        idleFor(100)
        val window = Rect(0, 0, manage.window.decorView.width, manage.window.decorView.height)
        for (v in listOf(label, switch)) {
            // The label and the switch must each sit inside the row and be fully on screen: the
            // visible rect must lie within the window and be as tall as the view, so neither one
            // is clipped.
            assertTrue(generateSequence(v.parent) { it.parent }.contains(row))
            val seen = Rect()
            assertTrue(v.getGlobalVisibleRect(seen) && window.contains(seen) && seen.height() == v.height)
        }
    }

    @Test
    fun fineTuningResetAnsweredClosesBothScreens() {
        val dev = Device2501("LTOED2501A0006")
        val (detail, manage) = openManage(dev)
        manage.binding.clReset.performClick()
        idleFor(300)
        manage.lastShown(R.id.iv_confirm).performClick()
        idleFor(300)
        // 1900 resets the fine-tuning; the fake sets single to 0 and answers 01, after which both
        // screens close.
        assertTrue("1900" in dev.commands)
        assertTrue(manage.isFinishing && detail.isFinishing)
    }

    @Test
    fun shifterTypeChangeAsksToReconnect() {
        val dev = Device2501("LTOED2501A0007")
        val (detail, manage) = openManage(dev)
        manage.binding.triggerShifterSwitch.performClick()
        idleFor(300)
        // dialog_img_2 chooses the second shifter type; the fake stores it from the last byte of
        // the 2701xx write.
        manage.lastShown(R.id.dialog_img_2).performClick()
        manage.lastShown(R.id.iv_confirm).performClick()
        idleFor(300)
        assertEquals(2, dev.shifterType)
        // The reconnect message must appear on exactly one of the two screens, whichever that is;
        // confirming it closes both.
        val shownOn = listOf(manage, detail).single { it.shows(it.getString(R.string.setting_success_and_reconnect)) }
        shownOn.viewWithText(shownOn.getString(R.string.confirm)).performClick()
        assertTrue(manage.isFinishing && detail.isFinishing)
    }
}
