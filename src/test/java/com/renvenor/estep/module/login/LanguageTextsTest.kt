/*
 * Checks that a language picked on the guide or in settings shows on the screens built after the
 * app restarts. pick selects the label on the language wheel and confirms it, expects the app to
 * start StartUpActivity again, and follows the splash to its next screen through splashThen. The
 * test first checks Spanish on the guide and log-in screens. After logging in, it switches through
 * Korean, Chinese and English in settings, each time finding the settings row by its title in the
 * new language.
 */
package com.renvenor.estep.module.login

import android.app.Activity
import android.content.Intent
import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.R
import com.renvenor.estep.idleFor
import com.renvenor.estep.lastShown
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.main.StartUpActivity
import com.renvenor.estep.module.mine.MineActivity
import com.renvenor.estep.module.mine.setting.SettingActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LanguageTextsTest {

    /** The splash started by [intent] (terms agreed when asked), and the screen it opens a second later. */
    private fun splashThen(intent: Intent): Intent {
        val splash = Robolectric.buildActivity(StartUpActivity::class.java, intent).setup().get()
        // The terms dialog shows only on some starts, so agree is tapped only when its text is on
        // screen.
        if (splash.shows(splash.getString(R.string.dialog_agree))) splash.lastShown(R.id.tv_agree).performClick()
        // The splash starts its next screen after a delay, and a second of looper time lets that
        // start happen.
        idleFor(1000)
        return shadowOf(splash).nextStartedActivity
    }

    /** Picks [label] on the language wheel that [row] opens; returns the screen the app's restart leads to. */
    private fun pick(screen: Activity, row: View, label: String): Intent {
        row.performClick()
        idleFor(300)
        val wheel = screen.lastShown(R.id.wp_menu) as WheelPicker
        // The wheel is set by the label's index in its data, so the label must match an entry
        // exactly.
        wheel.setSelectedItemPosition(wheel.data.indexOf(label))
        screen.lastShown(R.id.iv_confirm).performClick()
        // The restart is started from the application, not from the screen.
        val restart = shadowOf(screen.application).nextStartedActivity
        assertEquals(StartUpActivity::class.java.name, restart.component!!.className)
        return splashThen(restart)
    }

    private fun settingsVia(title: String): SettingActivity {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // The row is found by its visible text, so the title must be in the language now in use.
        rowOf(mine.viewWithText(title)).performClick()
        return next(mine, SettingActivity::class.java)
    }

    @Test
    fun aPickedLanguageShowsItsTextsOnTheScreensAfterTheRestart() {
        // An empty intent stands for a fresh launch.
        val first = splashThen(Intent())
        var guide = Robolectric.buildActivity(GuideActivity::class.java, first).setup().get()
        assertTrue(guide.shows("Log in / Sign up"))

        val restarted = pick(guide, guide.binding.tvLang, "Español")
        guide = Robolectric.buildActivity(GuideActivity::class.java, restarted).setup().get()
        assertTrue(guide.shows("Cambiar idioma") && guide.shows("Iniciar sesión / Registrarse"))
        guide.binding.tvGoLogin.performClick()
        val login = next(guide, PhoneLoginActivity::class.java)
        assertTrue(login.shows("Obtener código de verificación") && login.shows("Omitir"))

        // Settings need a logged-in account, so the settings steps come after this.
        logInAs()
        var settings = settingsVia("Ajustes")
        for ((label, title, texts) in listOf(
            Triple("한국어", "설정", listOf("언어", "로그아웃")),
            Triple("简体中文", "设置", listOf("语言", "退出登录")),
            Triple("English", "Settings", listOf("Language", "Log out")),
        )) {
            pick(settings, settings.binding.llLang, label)
            settings = settingsVia(title)
            // The label serves as the assertion message, and the language row must show the picked
            // label itself.
            assertTrue(label, texts.all { settings.shows(it) } && settings.binding.tvLang.text == label)
        }
    }
}
