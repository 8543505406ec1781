/*
 * Exercises the guide and the phone, email and password log-ins through the app's screens against
 * the test server. Small Activity extensions find views by id and click them a second after the
 * last tap. The server object gives back the captcha and codes it issued, so a test can type a
 * wrong value first and the right one after. Each test checks its result in MMKV: the stored
 * language, the token, account and nickname after a log-in, or the absence of a token.
 */
package com.renvenor.estep.module.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.children
import cn.jzvd.Jzvd
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.R
import com.renvenor.estep.app.TestMyApplication
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.idleFor
import com.renvenor.estep.next
import com.renvenor.estep.utils.JZMediaSystemAssertFolder
import com.renvenor.estep.waitFor
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/** Guide and the three log-in jobs, through the app's own screens against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    /**
     * A getter, so each read takes the application's current server.
     */
    private val server get() = TestMyApplication.server

    /**
     * Searches the screen's decor view and fails the test with the id when the view is missing.
     */
    private fun <T : View> Activity.view(id: Int): T = window.decorView.findViewById<T>(id) ?: throw AssertionError("no view $id")

    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Clicks as a user would, a second after the last tap (some buttons ignore taps within 1 s). */
    private fun Activity.click(id: Int) {
        idleFor(1001)
        val v = view<View>(id)
        // Fails the test when the view exists but is hidden, since a user couldn't tap it.
        assertTrue("tapped view is shown", v.isShown)
        v.performClick()
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The code boxes take typing through their own EditText. */
    private fun Activity.typeCode(code: String) {
        // The first EditText child of the code view takes the typed code.
        val boxes = view<com.wynsbin.vciv.VerificationCodeInputView>(R.id.mCodeView)
        (boxes.children.first { it is EditText } as EditText).setText(code)
    }

    /**
     * "139" plus eight digits makes an eleven-digit number, and the random part gives each run a
     * new account. nextInt's upper bound is exclusive, so the eight digits run from 10000000 to
     * 99999998.
     */
    private fun newMobile() = "139" + Random.nextInt(10_000_000, 99_999_999)

    @Test
    fun guidePlaysTheAssetVideoChangesLanguageAndGoesOnToLogIn() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val video = guide.binding.videoView
        // The guide plays 2.mp4 from the assets through the asset-folder media class.
        assertEquals("2.mp4", video.jzDataSource.currentUrl.toString())
        assertEquals(JZMediaSystemAssertFolder::class.java, video.mediaInterfaceClass)
        // Any state other than idle means playback was started.
        assertNotEquals(Jzvd.STATE_IDLE, video.state)

        guide.click(R.id.tv_lang)
        waitFor(what = "language menu") { guide.window.decorView.findViewById<View>(R.id.wp_menu) != null }
        val picker = guide.view<WheelPicker>(R.id.wp_menu)
        picker.setSelectedItemPosition(picker.data.indexOf("Español"))
        guide.click(R.id.iv_confirm)
        // The pick is saved under SP_LANGUAGE in the language store and applied to the app's
        // resources at once.
        assertEquals("es", MMKV.mmkvWithID("language").getString("SP_LANGUAGE", ""))
        assertEquals("es", guide.applicationContext.resources.configuration.locales[0].language)

        guide.click(R.id.tv_goLogin)
        next(guide, PhoneLoginActivity::class.java)
    }

    @Test
    fun phoneAndSmsCodeLogInOfANewAccountSetsAPasswordAndOpensMain() {
        val mobile = newMobile()
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        login.type(R.id.et_account, mobile)
        // The terms aren't agreed yet, so the send is refused with a hint.
        login.click(R.id.btn_send_code)
        assertEquals(login.getString(R.string.check_term_hint), toast())
        login.click(R.id.iv_check)
        login.click(R.id.btn_send_code)
        waitFor(what = "image captcha") { login.window.decorView.findViewById<View>(R.id.iv_code) != null }
        waitFor(what = "captcha image") { login.view<ImageView>(R.id.iv_code).drawable != null }
        // Types 0000 unless that is the real code, and then 1111, so the typed code is always
        // wrong.
        login.type(R.id.et_content, "0000".takeIf { it != server.captchaCode(mobile) } ?: "1111")
        login.click(R.id.tv_ok)
        // This text is the server's refusal.
        waitFor(what = "refusal") { toast() == "The image code is wrong" }

        // A second send shows the captcha again for the right code.
        login.click(R.id.btn_send_code)
        waitFor(what = "image captcha") { login.window.decorView.findViewById<View>(R.id.iv_code) != null }
        login.type(R.id.et_content, server.captchaCode(mobile))
        login.click(R.id.tv_ok)
        // A started screen means the SMS code was sent.
        waitFor(what = "SMS sent") { shadowOf(login).peekNextStartedActivity() != null }
        val verify = next(login, InputVerifyActivity::class.java)

        // With no code typed, the button only shows a hint.
        verify.click(R.id.btn_login)
        assertEquals(verify.getString(R.string.notify_code_null_hint), toast())
        val code = server.lastCode(mobile)
        // The same trick as for the captcha: a six-digit code certain to differ from the one sent.
        verify.typeCode(if (code == "000000") "111111" else "000000")
        verify.click(R.id.btn_login)
        waitFor(what = "wrong code") { toast() == "The verification code is wrong" }
        verify.typeCode(code)
        verify.click(R.id.btn_login)
        waitFor(what = "log-in") { shadowOf(verify).peekNextStartedActivity() != null }
        val setPassword = next(verify, SetPasswordActivity::class.java)
        // A new account gets no token until its password is set.
        assertNull("no token before the password is set", MMKV.defaultMMKV().getString("token", null))

        setPassword.type(R.id.et_password, "abcdefgh")
        setPassword.type(R.id.et_password2, "abcdefgh")
        // abcdefgh is refused by the password rule, while Abcd1234 below passes it.
        setPassword.click(R.id.btn_confirm)
        assertEquals(setPassword.getString(R.string.register_password_require), toast())
        setPassword.type(R.id.et_password, "Abcd1234")
        setPassword.type(R.id.et_password2, "Abcd1234")
        setPassword.click(R.id.btn_confirm)
        waitFor(what = "main") { shadowOf(setPassword).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(setPassword).nextStartedActivity.component!!.className)
        assertNotNull(MMKV.defaultMMKV().getString("token", null))
        assertEquals(mobile, MMKV.defaultMMKV().getString("account", null))
        // All three log-in screens finish once Main opens.
        assertTrue("the log-in screens are closed", login.isFinishing && verify.isFinishing && setPassword.isFinishing)
    }

    @Test
    fun emailAndCodeLogInOpensMainWithTheToken() {
        val email = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        email.click(R.id.iv_check)
        email.type(R.id.et_account, "rider2@example")
        // The address lacks a top-level part, so the format check refuses it.
        email.click(R.id.btn_login)
        assertEquals(email.getString(R.string.incorrect_email_format), toast())
        email.type(R.id.et_account, "rider2@example.com")
        email.click(R.id.btn_login)
        waitFor(what = "mail sent") { shadowOf(email).peekNextStartedActivity() != null }
        val verify = next(email, InputVerifyActivity::class.java)
        verify.typeCode(server.lastCode("rider2@example.com"))
        verify.click(R.id.btn_login)
        waitFor(what = "log-in") { shadowOf(verify).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(verify).nextStartedActivity.component!!.className)
        assertNotNull(MMKV.defaultMMKV().getString("token", null))
        // The nickname the server holds for this account is stored locally after the log-in.
        assertEquals("Second Rider", MMKV.defaultMMKV().getString("nickName", null))
    }

    @Test
    fun passwordLogInLocksAfterFiveFailuresAndLogsInWithTheRightPassword() {
        val login = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
        login.click(R.id.iv_check)
        login.type(R.id.et_account, "13800000000")
        login.type(R.id.et_password, "wrong1")
        // Four wrong tries in a row. The toast is reset after each one so the next wait sees a
        // fresh refusal and not the old text.
        repeat(4) {
            login.click(R.id.btn_login)
            waitFor(what = "refusal ${it + 1}") { toast() == "The password is wrong" }
            ShadowToast.reset()
        }
        // The fifth failure locks the log-in.
        login.click(R.id.btn_login)
        waitFor(what = "lock") { toast() == login.getString(R.string.login_falied_many_times) }
        val button = login.view<View>(R.id.btn_login)
        assertEquals(false, button.isEnabled)
        // A newly built screen is locked too, so the lock outlives the screen that triggered it.
        assertEquals(false, Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
            .view<View>(R.id.btn_login).isEnabled)

        // Five minutes of looper time end the lock.
        idleFor(300_000)
        assertEquals(true, button.isEnabled)
        // The right password for this account on the test server.
        login.type(R.id.et_password, "123456")
        login.click(R.id.btn_login)
        waitFor(what = "log-in") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val token = MMKV.defaultMMKV().getString("token", null)
        assertNotNull(token)
        // the server knows the token: a call that needs a user answers 200
        assertEquals(200, com.renvenor.estep.api.RetrofitManager.service.getUserInfo(hashMapOf()).blockingFirst().code)
    }

    @Test
    fun skipGoesOnToMainWithoutAnAccount() {
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        // Opens the other log-in choices, then the password log-in.
        login.click(R.id.ll_other_login)
        login.click(R.id.ll_pwd_login)
        val password = next(login, PasswordLoginActivity::class.java)
        password.click(R.id.tv_skip)
        next(password, MainActivity::class.java)
        // Skipping stores no token.
        assertNull(MMKV.defaultMMKV().getString("token", null))
    }
}
