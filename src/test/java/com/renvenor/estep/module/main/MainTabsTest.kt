/*
 * Robolectric tests of the main screen and the mine screens. They cover the home device and bike
 * lists, switching between the four tabs and the add button, a recreated activity showing only the
 * home tab, the offline and not-logged-in behaviour, and a session ending while a screen is open.
 * main() builds MainActivity and then idles 600 ms so the first fragment and its requests can
 * settle. shown() finds a tab fragment by the tag equal to its class name.
 */
package com.renvenor.estep.module.main

import android.content.Context
import android.net.ConnectivityManager
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.community.CommunityFragment
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.module.login.PhoneLoginActivity
import com.renvenor.estep.module.mine.MineActivity
import com.renvenor.estep.module.mine.MineFragment
import com.renvenor.estep.module.mine.info.MyInfoActivity
import com.renvenor.estep.next
import com.renvenor.estep.module.product.ProductFragment
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.utils.isLogin
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idleFor(600) }

    /**
     * The result is false both when no fragment has that tag and when one exists but is hidden.
     */
    private fun MainActivity.shown(tag: Class<*>) = supportFragmentManager.findFragmentByTag(tag.name)?.isVisible == true

    @Test
    fun homeShowsDevicesThenBikesAndTheTabsAndPlusOpenTheirScreens() {
        logInAs()
        val main = main()
        waitFor(what = "device list") { main.shows("LTOED2501A0001") }
        main.viewWithText(main.getString(R.string.my_bike)).performClick()
        idleFor(600)
        waitFor(what = "bike list") { main.shows("Road bike") }
        // The order 2, 3, 4, 1 makes every click a real switch from the previous tab, and it ends
        // back on home.
        val tabs = listOf(main.binding.LLTab2 to CommunityFragment::class.java, main.binding.LLTab3 to ProductFragment::class.java,
            main.binding.LLTab4 to MineFragment::class.java, main.binding.LLTab1 to MainFragment::class.java)
        for ((tab, fragment) in tabs) {
            tab.performClick()
            idleFor(400)
            assertTrue(fragment.simpleName, main.shown(fragment))
        }
        main.binding.LLTabAdd.performClick()
        // The add button starts FindDeviceActivity.
        assertEquals(FindDeviceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        idleFor(600)
        // The home tab's ll_unLogin view is expected to open MineActivity.
        main.findViewById<android.view.View>(R.id.ll_unLogin).performClick()
        assertEquals(com.renvenor.estep.module.mine.MineActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRecreatedMainShowsOnlyTheHomeTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleFor(600)
        // Switching to the mine tab before recreating checks that recreation does not restore it
        // alongside home.
        controller.get().binding.LLTab4.performClick()
        idleFor(400)
        val main = controller.recreate().get()
        idleFor(600)
        val tabs = listOf(MainFragment::class.java, CommunityFragment::class.java, ProductFragment::class.java, MineFragment::class.java)
        // Filtering the visible tabs must leave exactly the home fragment.
        assertEquals(listOf(MainFragment::class.java), tabs.filter { main.shown(it) })
    }

    @Test
    fun offlineTheMineMenuShowsTheOfflineTipAndNotLoggedInTheHeaderOpensLogIn() {
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = main()
        assertTrue(offline.shows(context.getString(R.string.offline)))
        offline.binding.LLTab4.performClick()
        idleFor(400)
        // rowOf climbs from the label to its clickable row.
        rowOf(offline.viewWithText(context.getString(R.string.devices_list))).performClick()
        idleFor(100)
        assertTrue(offline.shows(context.getString(R.string.menu_offline_hint)))

        // After the null set above, activeNetworkInfo is null, so a connected Wi-Fi info is built
        // and set.
        shadowOf(cm).setActiveNetworkInfo(cm.activeNetworkInfo ?: org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        val online = main()
        assertTrue(online.shows(context.getString(R.string.un_login_txt)))
        (online.viewWithText(context.getString(R.string.un_login_txt)).parent as android.view.View).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(online).nextStartedActivity.component!!.className)
    }

    /** The session ends while the mine screen is open (the next request is answered 401): its header then opens log-in. */
    @Test
    fun aSessionEndedAfterTheMineScreenOpenedLetsItsHeaderOpenLogIn() {
        logInAs()
        val controller = Robolectric.buildActivity(MineActivity::class.java).setup()
        val mine = controller.get()
        // Logging out on the server makes the next request with this token come back with 401.
        RetrofitManager.service.userLogout(HashMap()).blockingFirst()
        rowOf(mine.viewWithText(mine.getString(R.string.menu_my_info))).performClick()
        next(mine, MyInfoActivity::class.java)
        waitFor(what = "session ended") { !isLogin() }
        // A pause and resume cycle makes the mine screen redraw its header for the ended session.
        controller.pause().resume()
        assertTrue(mine.shows(mine.getString(R.string.guide_button_txt)))
        mine.binding.clGoLogin.performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }
}
