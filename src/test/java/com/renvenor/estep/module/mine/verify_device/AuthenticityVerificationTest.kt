/*
 * Robolectric tests of product authenticity checks. Scanning a QR code or typing a serial opens
 * AuthenticityVerificationActivity, which loads the product and can activate it at the phone's GPS
 * position. Robolectric supplies no camera frames or GPS fixes. So frameWith builds a CameraX
 * frame from dynamic proxies, and the scan test feeds it to the scanner's analyzer by reflection.
 * gpsOn and gpsFix reach the LocationManager held by LocationHelper and set up or simulate a fix
 * on it. openScanner logs in, grants the camera permission and opens the scanner from Mine.
 */
package com.renvenor.estep.module.mine.verify_device

import android.Manifest
import android.graphics.ImageFormat
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.renvenor.estep.R
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.mine.MineActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.utils.LocationHelper
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AuthenticityVerificationTest {

    private fun openScanner(): QRCodeScanActivity {
        logInAs()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        rowOf(mine.viewWithText(mine.getString(R.string.anti_counterfeiting_scanning))).performClick()
        return next(mine, QRCodeScanActivity::class.java)
    }

    /** A camera frame (YUV_420_888) showing a QR code of [text], as CameraX hands it to the scan's image analysis. */
    private fun frameWith(text: String): ImageProxy {
        // With a 400 px square frame, the Y plane holds 160,000 bytes and each chroma plane holds
        // 40,000 (200 x 200).
        val size = 400
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // Luma is 0 for a dark module and 255 for a light one. Index it maps to column it % size
        // and row it / size, matching the row stride of size; index 401, for example, is column 1,
        // row 1.
        val y = ByteArray(size * size) { if (matrix[it % size, it / size]) 0 else 255.toByte() }
        fun plane(bytes: ByteArray, rowStride: Int) = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(ImageProxy.PlaneProxy::class.java)) { _, m, _ ->
            when (m.name) { "getBuffer" -> ByteBuffer.wrap(bytes); "getRowStride" -> rowStride; else -> 1 }
        } as ImageProxy.PlaneProxy
        // A chroma value of 128 means no colour, so the frame is a grey image of the code.
        val chroma = ByteArray(size * size / 4) { 128.toByte() }
        // The V plane gets its own copy, so the two chroma planes do not share one array.
        val planes = arrayOf(plane(y, size), plane(chroma, size / 2), plane(chroma.copyOf(), size / 2))
        val info = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageInfo::class.java)) { _, m, _ ->
            if (m.name == "getRotationDegrees") 0 else null
        }
        // Any method not listed here, close included, gets null from the proxy.
        return java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, m, _ ->
            when (m.name) {
                "getWidth", "getHeight" -> size; "getFormat" -> ImageFormat.YUV_420_888
                "getPlanes" -> planes; "getImageInfo" -> info; else -> null
            }
        } as ImageProxy
    }

    /**
     * The phone has location on and a GPS fix. LocationHelper keeps the LocationManager of the first app context it
     * saw (one per process on a phone, but the test JVM makes an app per test), so the fix goes to that manager.
     */
    private fun gpsOn(): LocationManager {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Reads LocationHelper's private appContext and sets it to this test's app only while it
        // is still unset.
        val context = LocationHelper::class.java.getDeclaredField("appContext").apply { isAccessible = true }
        if (context.get(LocationHelper) == null) context.set(LocationHelper, app)
        // locationManager is a Kotlin lazy property, so its backing field is the Lazy held in
        // locationManager$delegate. Reading value creates the manager on first use.
        val manager = LocationHelper::class.java.getDeclaredField("locationManager\$delegate")
            .apply { isAccessible = true }.get(LocationHelper).let { (it as Lazy<*>).value as LocationManager }
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return manager
    }

    private fun gpsFix(lat: Double, lng: Double) =
        shadowOf(gpsOn()).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })

    /** GPS on but no fix yet (indoors): the screen waits for one, and stops waiting when it is closed. */
    @Test
    fun aFixNotYetComeIsNoLongerAwaitedOnceTheScreenIsClosed() {
        val manager = gpsOn()
        // A null last-known GPS location leaves the screen no fix to use at once, so it has to
        // register for updates.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        logInAs()
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuthenticityVerificationActivity::class.java)
        // Listeners already on the shared manager, perhaps left by earlier tests, are subtracted
        // so that only the screen's own are counted.
        val before = shadowOf(manager).getLocationUpdateListeners().toSet()
        val controller = Robolectric.buildActivity(AuthenticityVerificationActivity::class.java, intent.putExtra("result", "AC2201000001")).setup()
        val waiting = shadowOf(manager).getLocationUpdateListeners() - before
        // Exactly one listener is expected to be added while the screen waits for a fix.
        assertEquals(1, waiting.size)
        controller.destroy()
        // After destroy, none of the listeners the screen added may still be registered.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().none { it in waiting })
    }

    @Test
    fun scannedCodeShowsTheProductAndActivatesItWhereThePhoneIs() {
        // The fix, latitude 47.5 and longitude 8.25, is in place before the scanner opens.
        gpsFix(47.5, 8.25)
        val scanner = openScanner()
        // Robolectric's camera gives CameraX no frames: the frame goes to the scan's ImageAnalysis analyzer as CameraX would
        val scan = scanner.cameraScan
        // Invokes cameraScan's private method lambda$startCamera$3 by reflection with the built
        // frame; the lookup depends on that exact name.
        scan.javaClass.getDeclaredMethod("lambda\$startCamera\$3", ImageProxy::class.java)
            .apply { isAccessible = true }.invoke(scan, frameWith("AC2201000001"))
        // Decoding the code finishes the scanner, which has started the verification screen with
        // the result.
        waitFor(what = "scan result") { scanner.isFinishing }
        val verify = next(scanner, AuthenticityVerificationActivity::class.java)
        // The scanned code AC2201000001 is expected to resolve to serial LTOED2201A0001.
        waitFor(what = "product info") { verify.binding.tvSn.text.toString() == "LTOED2201A0001" }
        assertEquals(verify.getString(R.string.not_activated), verify.binding.tvActivateStatus.text.toString())
        assertEquals("Dealer", verify.binding.tvSellChannel.text.toString())

        verify.binding.llActivate.performClick()
        verify.findViewById<View>(R.id.tv_ok).performClick()
        waitFor(what = "activated") { verify.binding.tvActivateStatus.text.toString() == verify.getString(R.string.activated) }
        // The location is shown with four decimals, so 47.5 and 8.25 appear as 47.5000, 8.2500.
        assertEquals("47.5000, 8.2500", verify.binding.tvLocation.text.toString())
        assertTrue(verify.binding.tvTime.text.isNotEmpty())
        // After activation the activate row is disabled.
        assertEquals(false, verify.binding.llActivate.isEnabled)
    }

    @Test
    fun typedCodeEmptyIsIgnoredAndAnUnknownSerialIsRefused() {
        val scanner = openScanner()
        // With the input empty, tapping tv_ok starts no activity.
        scanner.findViewById<View>(R.id.tv_ok).performClick()
        assertNull(shadowOf(scanner).nextStartedActivity)

        scanner.findViewById<EditText>(R.id.et_input_num).setText("AC0000000000")
        scanner.findViewById<View>(R.id.tv_ok).performClick()
        val verify = next(scanner, AuthenticityVerificationActivity::class.java)
        // An unknown serial still opens the verification screen, which then finishes itself after
        // showing the refusal toast.
        waitFor(what = "refusal") { verify.isFinishing }
        assertEquals("No product was found for this serial number", ShadowToast.getTextOfLatestToast())
    }
}
