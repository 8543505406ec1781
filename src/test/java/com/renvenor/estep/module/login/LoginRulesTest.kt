/*
 * Robolectric tests of the log-in rules: the failed-attempt lock on each log-in screen, the
 * password and email format checks, and how the app state follows the stored token and the
 * network. The lock test writes a failure count and a last-failure time into the "error_login"
 * MMKV store, then builds the screens. It expects each screen to read that store when it is
 * created. The token test steps through network loss, a replaced token and a refused request,
 * checking AppConfig.appState after each step.
 */
package com.renvenor.estep.module.login

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvenor.estep.AppConfig
import com.renvenor.estep.AppConfig.AppStateEnum
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInAs
import com.renvenor.estep.utils.checkPassword
import com.renvenor.estep.utils.isEmail
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {

    /** The button each log-in screen locks: Phone's "get code", the others' log-in / send button. */
    private fun lockedButtons(): List<TextView> = listOf(
        Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get().binding.btnSendCode,
        Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get().binding.btnLogin,
        Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get().binding.btnLogin,
        Robolectric.buildActivity(InputVerifyActivity::class.java,
            Intent().putExtra("type", "mobile").putExtra("mobile", "13800000000")).setup().get().binding.btnLogin,
    )

    @Test
    fun aLockHoldsOnEveryLogInScreenForFiveMinutesThenClearsTheCount() {
        val store = MMKV.mmkvWithID("error_login")
        store.encode("login_error_num", 5)
        // Five failures, the last one 301 s ago: 301_000 ms is past the 300_000 ms lock, so no
        // button should be locked.
        store.encode("login_error_last_time", System.currentTimeMillis() - 301_000)
        assertTrue("a lock older than five minutes is over", lockedButtons().all { it.isEnabled })
        // The default of -1 separates a missing key from a count that was reset to 0.
        assertEquals("and its failures count again from 0", 0, store.decodeInt("login_error_num", -1))

        // A failure 240 s ago leaves 60 s of lock. The countdown reads 59 or 60 depending on
        // whether a second ticks between writing the time and building the screens.
        store.encode("login_error_last_time", System.currentTimeMillis() - 240_000)
        val buttons = lockedButtons()
        assertTrue("locked for the rest of the five minutes", buttons.none { it.isEnabled })
        assertTrue(buttons[2].text.toString(), buttons[2].text.toString().matches(Regex("(59|60) s")))
        // Advancing the looper 61 s runs past the remaining 60 s.
        idleFor(61_000)
        assertTrue(buttons.all { it.isEnabled })
        assertEquals(0, store.decodeInt("login_error_num", -1))
        assertEquals(buttons[2].context.getString(R.string.login_txt), buttons[2].text.toString())
    }

    @Test
    fun passwordsNeedEightToFifteenCharactersOfThreeKinds() {
        // Every accepted case has 8 to 15 characters and at least three of upper case, lower case,
        // digit and '!'. For example, "Abcdefg1" has three kinds, and "Abc1!Abc1!Abc1!" is exactly
        // 15 characters long.
        listOf("Abcdefg1", "abcdefg1!", "ABCDEFG1!", "Abcdefgh!", "Abc1!Abc1!Abc1!").forEach {
            assertTrue(it, checkPassword(it))
        }
        // These are refused: 7 characters, 16 characters, only two kinds, and the empty string.
        // "Abcdefg1#" is refused even though the same pattern with '!' passes, so not every symbol
        // counts as a kind.
        listOf("Abcde1!", "Abc1!Abc1!Abc1!A", "abcdefg1", "ABCDEFGH!", "12345678!", "Abcdefg1#", "").forEach {
            assertFalse(it, checkPassword(it))
        }
    }

    @Test
    fun emailsNeedOneAtADottedDomainAndAKnownEnding() {
        listOf("rider2@example.com", "first.last@mail.example.org", "cyclist@bikes.cn", "racer_1@club.net").forEach {
            assertTrue(it, isEmail(it))
        }
        // The function takes null and answers false for it. The ".de" ending is refused, while
        // ".com", ".org", ".cn" and ".net" are accepted.
        listOf(null, "", "rider2example.com", "rider2@@example.com", "@example.com", "rider2@.com",
            "rider2.@example.com", "rider2@example", "rider2@example.de").forEach {
            assertFalse(it.toString(), isEmail(it))
        }
    }

    @Test
    fun theStoredTokenDecidesTheLoggedInStateAndA401DropsIt() {
        // With no token and a network, a fresh test starts out online and not logged in.
        assertEquals(AppStateEnum.ONLINE_NOT_LOGIN, AppConfig.appState)
        logInAs()
        assertEquals(AppStateEnum.ONLINE_LOGIN, AppConfig.appState)
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // The original network info is kept so it can be restored after the offline step.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals(AppStateEnum.OFFLINE_LOGIN, AppConfig.appState)
        // The token is replaced while offline, so the next request goes out with a token the
        // server refuses with 401.
        MMKV.defaultMMKV().putString("token", "expired")
        shadowOf(cm).setActiveNetworkInfo(network)
        // blockingFirst rethrows the request error, and runCatching turns it into a failure
        // result.
        assertTrue(runCatching { RetrofitManager.service.getUserInfo(hashMapOf()).blockingFirst() }.isFailure)
        assertEquals(AppStateEnum.ONLINE_NOT_LOGIN, AppConfig.appState)
    }
}
