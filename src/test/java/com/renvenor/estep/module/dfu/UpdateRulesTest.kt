/*
 * Checks two rules of the update screens in isolation, building each screen straight from an
 * intent instead of going through the device flow. For a 2503 rear update, the app asks what to
 * update when the firmware is v0.0.8 or older and goes on directly from v0.0.9. When a download
 * asks for a file the server lacks, the screen is left with a retry button and the app not in DFU.
 */
package com.renvenor.estep.module.dfu

import android.content.Intent
import com.renvenor.estep.R
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.app.TestMyApplication
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateRulesTest {

    /**
     * Builds the info screen with the extras it reads. Content and download address are left
     * empty, since the tests only exercise what the click does.
     */
    private fun rdInfo(oldVersion: String): RDUpdateInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RDUpdateInfoActivity::class.java)
            .putExtra("updateType", 1).putExtra("updateContent", "").putExtra("downUrl", "")
            .putExtra("oldVersion", oldVersion).putExtra("newVersion", "v1.0.3")
        return Robolectric.buildActivity(RDUpdateInfoActivity::class.java, intent).setup().get()
    }

    /** A 2503 at firmware v0.0.8 or older first asks whether the shifter or the derailleur is updated; newer ones update at once. */
    @Test
    fun old2503FirmwareAsksWhatToUpdate() {
        // Resets the shared BLE state left by earlier tests, then sets the device type the rule
        // depends on.
        BleTool.reset()
        BleTool.deviceType = DeviceType.TYPE_2503
        val old = rdInfo("v0.0.8")
        old.binding.tvUpdate.performClick()
        idleFor(100)
        // No screen opens yet, because the first click shows the choice instead.
        assertNull(shadowOf(old).nextStartedActivity)
        // Picks the rear derailleur; the next tap confirms it.
        old.lastShown(R.id.tv_update_rd).performClick()
        idleFor(100)
        old.lastShown(R.id.tv_ok).performClick()
        assertEquals(UpdatingActivity::class.java.name, shadowOf(old).nextStartedActivity.component?.className)

        val newer = rdInfo("v0.0.9")
        newer.binding.tvUpdate.performClick()
        assertEquals(UpdatingActivity::class.java.name, shadowOf(newer).nextStartedActivity.component?.className)
    }

    /** A firmware file the server doesn't have: the screen says the download failed and lets the user leave. */
    @Test
    fun failedDownloadIsShown() {
        // This class has no setup method, so the download provider is made here.
        okDownloadOn()
        val intent = Intent(RuntimeEnvironment.getApplication(), FDUpdatingActivity::class.java)
            .putExtra("downUrl", TestMyApplication.server.baseUrl() + "files/firmware/none.bin")
        val updating = Robolectric.buildActivity(FDUpdatingActivity::class.java, intent).setup().get()
        val error = updating.getString(R.string.download_error)
        waitFor(30_000, what = "download failed") { updating.binding.tvUpdatingContent.text == error }
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        assertTrue(updating.binding.tvFinish.isEnabled)
        assertEquals(updating.getString(R.string.retry), updating.binding.tvFinish.text.toString())
        // The failed download leaves the app's DFU flag off.
        assertFalse(MyApplication.default.isdfuing)
    }
}
