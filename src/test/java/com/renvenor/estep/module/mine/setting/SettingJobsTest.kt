/*
 * Robolectric tests of three account jobs on the settings screen: log-out, account cancellation
 * and password reset by SMS. Each test first logs in a new account, then drives SettingActivity
 * and the screens it opens with taps over a second apart. Each then checks local state, such as
 * the MMKV token and AppConfig.appState. It also checks the server's view by calling userInfoCode
 * with the old token. The reset test finally logs in with the new password, which proves the
 * server took it.
 */
package com.renvenor.estep.module.mine.setting

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.TestMyApplication
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.login.GuideActivity
import com.renvenor.estep.module.login.PasswordLoginActivity
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import com.tencent.mmkv.MMKV
import com.wynsbin.vciv.VerificationCodeInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Log-out, cancel account and reset password from SettingActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {

    private fun <T : View> Activity.view(id: Int): T = window.decorView.findViewById<T>(id) ?: throw AssertionError("no view $id")

    /**
     * Sets the field's text in one step; text watchers on the field still run as for typed text.
     */
    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Taps a shown view a second after the last tap (some buttons ignore taps within 1 s). */
    private fun tap(v: View) {
        idleFor(1001)
        assertTrue("tapped view is shown", v.isShown)
        v.performClick()
    }

    private fun Activity.click(id: Int) = tap(view(id))

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Stores token as the current one, calls getUserInfo and returns the response's code. A call
     * that throws instead counts as 401, so a rejected token gives 401 either way.
     */
    private fun userInfoCode(token: String): Int {
        MMKV.defaultMMKV().putString("token", token)
        return try {
            RetrofitManager.service.getUserInfo(hashMapOf()).blockingFirst().code
        } catch (e: Exception) {
            401
        }
    }

    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun logOutClearsTheTokenAndReturnsToMain() {
        logInNewAccount()
        val token = MMKV.defaultMMKV().getString("token", null)!!
        assertEquals(AppConfig.AppStateEnum.ONLINE_LOGIN, AppConfig.appState)
        val setting = settings()
        setting.click(R.id.ll_logout)
        // iv_confirm answers the log-out question that tapping ll_logout opened.
        setting.click(R.id.iv_confirm)
        waitFor(what = "log-out") { shadowOf(setting).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        assertNull(MMKV.defaultMMKV().getString("token", null))
        assertEquals(AppConfig.AppStateEnum.ONLINE_NOT_LOGIN, AppConfig.appState)
        // Log-out is expected to reset the term agreement as well. With the default true, a
        // missing key also fails this check, so the key must exist and be false.
        assertFalse(MMKV.mmkvWithID("term").decodeBool("agree_term", true))
        assertEquals("the server dropped the token", 401, userInfoCode(token))
    }

    @Test
    fun cancelAccountClearsTheTokenAndReturnsToTheGuide() {
        logInNewAccount()
        val token = MMKV.defaultMMKV().getString("token", null)!!
        val setting = settings()
        tap(rowOf(setting.viewWithText(setting.getString(R.string.cancel_account))))
        waitFor(what = "the question") { setting.shows(setting.getString(R.string.dialog_cancel_account)) }
        setting.click(R.id.iv_confirm)
        waitFor(what = "cancellation") { shadowOf(setting).peekNextStartedActivity() != null }
        // Cancellation goes to GuideActivity, not to MainActivity as log-out does.
        assertEquals(GuideActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        assertNull(MMKV.defaultMMKV().getString("token", null))
        assertEquals(401, userInfoCode(token))
    }

    @Test
    fun resetPasswordBySmsThenLogInWithTheNewPassword() {
        val server = TestMyApplication.server
        // The account is created with password Old12345, so the reset has an old password to
        // replace.
        val mobile = logInNewAccount("Old12345")
        val setting = settings()
        tap(rowOf(setting.viewWithText(setting.getString(R.string.reset_password))))
        val reset = next(setting, ResetPasswordActivity::class.java)
        reset.type(R.id.et_account, mobile)
        reset.click(R.id.btn_send_code)
        // Sending a code first asks for an image captcha, whose answer the test reads from
        // TestMyApplication.server for this mobile.
        waitFor(what = "image captcha") { reset.window.decorView.findViewById<View>(R.id.et_content) != null }
        reset.type(R.id.et_content, server.captchaCode(mobile))
        reset.click(R.id.tv_ok)
        // Confirming waits for two things: a code recorded by the server for this mobile, and a
        // non-empty vid on the screen.
        waitFor(what = "SMS sent") { server.lastCode(mobile) != null && reset.vid != "" }
        val code = server.lastCode(mobile)
        val boxes = reset.view<VerificationCodeInputView>(R.id.mCodeView)
        // The first EditText child of the code view takes the typed digits.
        val typing = boxes.children.first { it is EditText } as EditText
        // Types a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        typing.setText(if (code == "000000") "111111" else "000000")
        reset.click(R.id.btn_confirm)
        waitFor(what = "wrong code") { toast() == "The verification code is wrong" }
        typing.setText(code)
        reset.click(R.id.btn_confirm)
        waitFor(what = "code checked") { shadowOf(reset).peekNextStartedActivity() != null }
        // ResetPasswordActivity2 takes the new password. The first reset screen stays open beneath
        // it and is expected to finish together with it.
        val reset2 = next(reset, ResetPasswordActivity2::class.java)

        reset2.type(R.id.et_password, "New12345")
        // There are three attempts. First come mismatched passwords, then a matching pair
        // differing from the valid New12345 only by its capital letter, then the valid pair. The
        // first two are refused by toasts read straight after the tap.
        reset2.type(R.id.et_password2, "New12346")
        reset2.click(R.id.btn_confirm)
        assertEquals(reset2.getString(R.string.passwords_entered_no_same), toast())
        reset2.type(R.id.et_password, "new12345")
        reset2.type(R.id.et_password2, "new12345")
        reset2.click(R.id.btn_confirm)
        assertEquals(reset2.getString(R.string.register_password_require), toast())
        reset2.type(R.id.et_password, "New12345")
        reset2.type(R.id.et_password2, "New12345")
        reset2.click(R.id.btn_confirm)
        waitFor(what = "reset") { reset2.isFinishing }
        assertTrue(reset.isFinishing)

        // Clearing MMKV drops the session, so the log-in below can succeed only with the new
        // password.
        MMKV.defaultMMKV().clearAll()
        val login = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
        login.click(R.id.iv_check)
        login.type(R.id.et_account, mobile)
        login.type(R.id.et_password, "New12345")
        login.click(R.id.btn_login)
        waitFor(what = "log-in") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
