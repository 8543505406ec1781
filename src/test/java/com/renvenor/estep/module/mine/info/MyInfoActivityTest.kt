/*
 * One Robolectric test walks the profile screen end to end for a freshly created account. It
 * checks the loaded account, nickname and sex, and uploads an avatar by answering the photo picker
 * request. It then has an empty nickname refused, saves a new nickname and sex, and reads the
 * profile back through the app's API service to confirm what the server kept. The view helper
 * searches the whole window's decor view, so views added after setup, such as the sex wheel, are
 * found too.
 */
package com.renvenor.estep.module.mine.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MyInfoActivityTest {

    /**
     * Fails the test with the id in its message, instead of returning null, when no view in the
     * window has that id.
     */
    private fun <T : View> Activity.view(id: Int): T = window.decorView.findViewById<T>(id) ?: throw AssertionError("no view $id")

    private fun tap(v: View) {
        // Idling 1001 ms first keeps each tap more than a second after the previous one.
        idleFor(1001)
        assertTrue("tapped view is shown", v.isShown)
        v.performClick()
    }

    /**
     * The system photo picker can't run here: the test answers the picker request the screen started with a
     * picked file, so the screen's own result callback (compress with Luban, upload) takes it from there.
     */
    @Test
    fun profileLoadsAndSavesAvatarNicknameAndSex() {
        val mobile = logInNewAccount()
        val info = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()
        waitFor(what = "user info") { info.view<TextView>(R.id.tv_account).text.toString() == mobile }
        // A new account's default nickname is expected to be Rider plus the last four digits of
        // its mobile, so a mobile ending 1234 gives Rider1234.
        assertEquals("Rider" + mobile.takeLast(4), info.binding.etNickname.text.toString())
        assertTrue(info.shows(info.getString(R.string.secrecy)))

        tap(info.view(R.id.iv_head))
        val picker = shadowOf(info).nextStartedActivityForResult ?: throw AssertionError("no picker started")
        val picked = File(info.cacheDir, "picked.png")
        val photo = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        val noise = java.util.Random(1)
        // Random colours make the PNG hard to compress, so an upload under half its size shows the
        // screen compressed it. The fixed seed 1 gives the same file on every run.
        for (x in 0 until 256) for (y in 0 until 256) photo.setRGB(x, y, noise.nextInt())
        ImageIO.write(photo, "png", picked)
        // Delivers the picked file's URI as the result of the exact intent the screen started,
        // which sends it into the screen's own result handling.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor(what = "upload") { ShadowToast.getTextOfLatestToast() == info.getString(R.string.bike_head_img_upload_success) }
        val uploaded = info.headImg
        // Fetches the stored file from AppConfig.BASE_FILE_URL plus the path the screen kept in
        // headImg after the upload.
        val stored = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(AppConfig.BASE_FILE_URL + uploaded).build())
            .execute().use { it.body!!.bytes() }
        // The stored file must be non-empty and under half the picked file: a 200 kB PNG must come
        // back under 100 kB.
        assertTrue("the upload is the compressed picture", stored.isNotEmpty() && stored.size < picked.length() / 2)

        info.binding.etNickname.setText("")
        tap(info.view(R.id.tv_save))
        assertEquals(info.getString(R.string.nickname_not_null), ShadowToast.getTextOfLatestToast())
        info.binding.etNickname.setText("Hill_Climber")
        tap(rowOf(info.viewWithText(info.getString(R.string.sex))))
        waitFor(what = "sex menu") { info.window.decorView.findViewById<View>(R.id.wp_menu) != null }
        val wheel = info.view<WheelPicker>(R.id.wp_menu)
        // Selects by the index of the localized woman label in the wheel's data, so the test does
        // not depend on the menu's order.
        wheel.setSelectedItemPosition(wheel.data.indexOf(info.getString(R.string.woman)))
        tap(info.view(R.id.iv_confirm))
        tap(info.view(R.id.tv_save))
        waitFor(what = "saved") { ShadowToast.getTextOfLatestToast() == info.getString(R.string.save_success) }

        val saved = RetrofitManager.service.getUserInfo(hashMapOf()).blockingFirst().data
        assertEquals("Hill_Climber", saved.nickName)
        // Woman is expected to be saved as sex code 2.
        assertEquals(2, saved.sex)
        assertEquals(uploaded, saved.userImg)
    }
}
