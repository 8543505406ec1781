/*
 * Exercises the launch-time jobs against the test server: syncing the server time and then a
 * ticking clock, replacing the Room gear table, the update dialog with its APK download, and how
 * RxSubscriber reports refused calls. The network work runs off the main thread, so each test
 * polls a condition with waitFor instead of asserting at once. Several tests log in first through
 * logIn(), which stores a real token from the server in the default MMKV.
 */
package com.renvenor.estep.module.main

import android.view.View
import androidx.startup.InitializationProvider
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils
import com.liulishuo.okdownload.OkDownloadProvider
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.idleFor
import com.renvenor.estep.module.mine.info.MyInfoBean
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.math.abs

/** The launch jobs against the server stand-in: time sync, gear table, app update, and a failing call's path. */
@RunWith(RobolectricTestRunner::class)
class LaunchSyncTest {

    /**
     * Logs in as the phone account (type "1") with the lower-case hex MD5 of the password, and
     * stores the returned token where the app looks for the session.
     */
    private fun logIn() {
        val params = mapOf("account" to "13800000000", "type" to "1",
            "password" to EncryptUtils.encryptMD5ToString("123456").lowercase())
        MMKV.defaultMMKV().putString("token", RetrofitManager.service.login(params).blockingFirst().data.token)
    }

    @Test
    fun startSyncsServerTimeThenTheClockTicks() {
        // Starting from 0 means the wait below can only pass once a sync has written the time.
        AppConfig.sysTime = 0
        // Runs the androidx startup initializers as a real launch would. The authority is the
        // application id plus ".androidx-startup".
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.renvenor.estep.androidx-startup")
        Robolectric.buildActivity(StartUpActivity::class.java).setup()
        // The time counts as synced when it is within 5 s of the device clock.
        waitFor(what = "server time") { abs(AppConfig.sysTime - System.currentTimeMillis()) < 5_000 }
        val synced = AppConfig.sysTime
        // This is a real sleep of 2.5 s. Requiring at least 2 s of progress leaves 0.5 s of slack
        // for the tick interval.
        Thread.sleep(2_500)
        assertTrue("clock ticks", AppConfig.sysTime - synced >= 2_000)
    }

    @Test
    fun mainLoadsTheGearTableIntoRoom() {
        logIn()
        val dao = MyApplication.getDefault().getAppDatabase().gearDataDao()!!
        // A row with id 99, which the server table does not contain, is inserted first. Its
        // disappearance shows the table was replaced rather than merged.
        dao.insertData(GearDataListBean.DataBean().apply { id = 99; dmId = 99; gear = 9; value = "stale" })
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(what = "gear table") { dao.loadAllData().blockingFirst().none { it.id == 99 } }
        val served = RetrofitManager.service.getGearDataList(HashMap()).blockingFirst().data!!
        // Comparing toString lists makes both the order and every field match the server reply.
        assertEquals(served.map { it.toString() }, dao.loadAllData().blockingFirst().map { it.toString() })
    }

    @Test
    fun olderAppSeesTheUpdateDialogAndDownloadsTheFile() {
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.renvenor.estep.com.liulishuo.okdownload")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val version = RetrofitManager.service.getAppVersionInfo(HashMap()).blockingFirst().data.version
        // The dialog title is new_version_found, a space, then the server's version.
        waitFor(what = "update dialog") { activity.shows(activity.getString(R.string.new_version_found) + " " + version) }
        // Any earlier file is deleted, so the length check below proves a fresh download.
        val file = File(AppConfig.updateFilePath, "estep_$version.apk").apply { delete() }
        activity.viewWithText(activity.getString(R.string.update_now)).performClick()
        // AppUtils.installApp starts the installer from utilcode's application context
        val starts = shadowOf(Utils.getApp())
        // The timeout is 20 s, and each poll idles the main looper for 100 ms so download
        // callbacks get delivered.
        waitFor(20_000, "download and installer") { idleFor(100); starts.peekNextStartedActivity() != null }
        assertEquals("application/vnd.android.package-archive", starts.nextStartedActivity.type)
        assertTrue("file downloaded", file.length() > 0)
    }

    /**
     * An EventBus subscriber that only records that a SysTimeEvent arrived.
     */
    class Events {
        var resynced = false
        @Subscribe fun on(e: SysTimeEvent) { resynced = true }
    }

    /** 401 clears the session, 403 (clock out of step) resyncs the time; both bring the server's message to _onError. */
    @Test
    fun refusedCallsBringTheServerMessageToTheCaller() {
        // Subscribes on io and observes on the main thread. error becomes the failure message, or
        // "no error" on success, so null means no reply yet.
        fun call(): String? {
            var error: String? = null
            RetrofitManager.service.getUserInfo(HashMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<MyInfoBean?>(MyApplication.context, false) {
                    override fun onSubscribe(d: Disposable) {}
                    override fun _onNext(t: MyInfoBean?) { error = "no error" }
                    override fun _onError(message: String?) { error = message }
                })
            waitFor(what = "reply") { error != null }
            return error
        }
        // An unknown token makes the server answer 401.
        MMKV.defaultMMKV().putString("token", "expired")
        assertEquals("Please log in again", call())
        // The 401 path leaves an empty token behind.
        assertEquals("", MMKV.defaultMMKV().getString("token", ""))

        val events = Events().also { EventBus.getDefault().register(it) }
        // Setting the app clock one hour behind makes the request time out of step, which the
        // server answers with 403.
        AppConfig.sysTime = System.currentTimeMillis() - 3_600_000
        assertEquals("Request time is out of sync", call())
        waitFor(what = "resync") { events.resynced && abs(AppConfig.sysTime - System.currentTimeMillis()) < 5_000 }
        // Unregistering keeps this subscriber from seeing events in later tests.
        EventBus.getDefault().unregister(events)
    }
}
