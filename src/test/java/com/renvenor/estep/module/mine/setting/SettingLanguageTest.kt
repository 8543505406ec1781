/*
 * One Robolectric test changes the app language from the settings screen. It opens settings from
 * Mine and expects English to be shown and preselected on the language wheel. It then picks the
 * third entry and checks three results: the choice is stored in MMKV, StartUpActivity is started
 * through the application, and a newly built settings screen shows Español.
 */
package com.renvenor.estep.module.mine.setting

import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.R
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.main.StartUpActivity
import com.renvenor.estep.module.mine.MineActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.viewWithText
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingLanguageTest {

    @Test
    fun pickingALanguageOnTheWheelSavesItAndRelaunches() {
        logInAs()
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        rowOf(mine.viewWithText(mine.getString(R.string.menu_setting))).performClick()
        val setting = next(mine, SettingActivity::class.java)
        assertEquals("English", setting.binding.tvLang.text.toString())

        setting.binding.llLang.performClick()
        // Idles 300 ms so the language wheel is in the window before it is looked up.
        idleFor(300)
        val wheel = setting.findViewById<WheelPicker>(R.id.wp_menu)
        assertEquals("the current language is preselected", "English", wheel.data[wheel.currentItemPosition])
        // Position 2, the third entry, is expected to be Spanish, stored below as es.
        wheel.setSelectedItemPosition(2)
        setting.findViewById<View>(R.id.iv_confirm).performClick()

        assertEquals("es", MMKV.mmkvWithID("language").getString("SP_LANGUAGE", ""))
        assertEquals(StartUpActivity::class.java.name,
            shadowOf(setting.application).nextStartedActivity.component!!.className)
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("Español", again.binding.tvLang.text.toString())
    }
}
