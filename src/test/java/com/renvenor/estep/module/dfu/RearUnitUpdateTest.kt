/*
 * Runs two rear unit updates end to end. In the first, a 2501's settings offer new firmware that
 * goes out by Nordic DFU; in the second, a 2202's zip holds an OTA image for its module and a DFU
 * zip for the unit. Both tests open the update from a settings screen, run the DFU service
 * themselves through runDfuService and wait for the finish text. They then compare the bytes the
 * fake device received with entries of the server's zip, and last they poll the server until the
 * account's device list shows the new version.
 */
package com.renvenor.estep.module.dfu

import android.view.View
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.device.played2202
import com.renvenor.estep.module.device.detail_2202.Detail2202Activity
import com.renvenor.estep.module.device.detail_2202.DeviceManage2202Activity
import com.renvenor.estep.module.device.detail_2501.Device2501
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.lastShown
import com.renvenor.estep.newSerial
import com.renvenor.estep.next
import com.renvenor.estep.waitFor
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RearUnitUpdateTest {

    @Before
    fun setUp() = okDownloadOn()

    /** The server's version of the device [sn] of the logged-in account. */
    private fun serverVersion(sn: String) =
        RetrofitManager.service.getEquipmentList(HashMap()).blockingFirst().data.single { it.snNumber == sn }.version

    /**
     * A bound 2501 with old firmware: its settings offer the update, the zip comes from the server and DFU sends its
     * image to the device; then the screen shows the update finished and the server records the new version.
     */
    @Test
    fun rearDerailleurDfu() {
        FakeBleDevice.bluetoothOn()
        val dev = Device2501(newSerial("LTOED2501A"))
        val manage = openManage2501(dev)
        // The update row is clicked only once the badge shows that an update is on offer.
        waitFor(what = "update badge") { manage.binding.tvNew.visibility == View.VISIBLE }
        manage.binding.clDeviceUpdate.performClick()
        val info = next(manage, RDUpdateInfoActivity::class.java)
        info.binding.tvUpdate.performClick()
        val updating = next(info, UpdatingActivity::class.java)

        // The updating screen asks Android to start DfuService; runDfuService takes that start and
        // runs the service, which Robolectric doesn't do on its own.
        val start = runDfuService()
        assertEquals(dev.ble.mac, start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        waitFor(what = "finish shown") { updating.binding.tvFinish.text == updating.getString(R.string.update_finish) }
        // The fake device's dfuImage holds what DFU sent it, and it must equal the .bin entry of
        // the server's zip.
        assertArrayEquals(zipEntry(serverFile("firmware/2501_v1.0.3.zip"), ".bin"), dev.ble.dfuImage)
        assertEquals(updating.getString(R.string.update_finish), updating.binding.tvUpdatingContent.text.toString())
        // Polled, so a version report that reaches the server after the finish text appears still
        // passes.
        waitFor(what = "version reported") { serverVersion(dev.ble.name) == "v1.0.3" }
    }

    /** A 2202 whose unit and module are both old: the module's image goes out as OTA frames, then DFU sends the unit's image. */
    @Test
    fun shifterUnitOtaThenDfu() {
        // This test doesn't go through openManage2501, so it logs in on its own.
        logInNewAccount()
        FakeBleDevice.bluetoothOn()
        val dev = played2202()
        // The defaults apply here: control 22, data 23 and a first address of 0x1000, the same as
        // for the front derailleur.
        val ota = OtaTarget(dev)
        val detail = openFromSearch(dev, Detail2202Activity::class.java)
        // The manage button is used only after the device is bound.
        waitFor(what = "bound") { BleTool.isBind }
        detail.lastShown(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2202Activity::class.java)
        waitFor(what = "update badge") { manage.findViewById<View>(R.id.tv_new).isShown }
        manage.lastShown(R.id.cl_device_update).performClick()
        val info = next(manage, RDUpdateInfoActivity::class.java)
        info.binding.tvUpdate.performClick()
        val updating = next(info, DFUAndOTAUpdatingActivity::class.java)

        val start = runDfuService()
        // The screen unpacks the server's zip under unzipPath and hands DFU the inner _dfu.zip.
        // Canonical paths let both sides compare equal whatever form of the path each one uses.
        assertEquals(File(updating.unzipPath, "2202_v1.1.0_dfu.zip").canonicalPath,
            File(start.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!).canonicalPath)
        waitFor(what = "finish shown") { updating.binding.tvFinish.text == updating.getString(R.string.update_finish) }
        val zip = serverFile("firmware/2202_v1.1.0.zip")
        // The _ota.bin entry went out as OTA frames and the .bin inside the nested _dfu.zip went
        // by DFU, so each part reached its own target.
        assertArrayEquals(zipEntry(zip, "_ota.bin"), ota.received())
        assertArrayEquals(zipEntry(zipEntry(zip, "_dfu.zip"), ".bin"), dev.dfuImage)
        assertEquals(updating.getString(R.string.updating_txt_4) + " (100%)", updating.binding.tvUpdating2.text.toString())
        waitFor(what = "version reported") { serverVersion(dev.name) == "v1.1.0" }
    }
}
