package com.renvenor.estep

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and lets background requests finish) until [done] holds, for at most [timeoutMs]. */
fun waitFor(timeoutMs: Long = 30_000, what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Moves the main looper's clock on by [ms] (timers, delayed posts, splash countdowns). */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Launches the activity [from] started last, as the system would; fails if it started none. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: fail("${from.javaClass.simpleName} started nothing") as Nothing
    if (intent.component?.className != type.name) fail("expected ${type.name}, got ${intent.component?.className}")
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The shown view (dialogs on the decor view included) whose text is [text]; fails if there is none. */
fun Activity.viewWithText(text: String): View =
    findText(window.decorView, text) ?: fail("no view with text '$text' on ${javaClass.simpleName}") as Nothing

/** Whether a shown view (dialogs included) has the text [text]. */
fun Activity.shows(text: String): Boolean = findText(window.decorView, text) != null

private fun findText(v: View, text: String): View? {
    if (!v.isShown) return null
    if (v is TextView && v.text.toString() == text) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
    return null
}

/** The list row (RecyclerView item view) that holds [v]: rows take the taps, not the texts inside them. */
fun rowOf(v: View): View {
    var child = v
    while (true) {
        val parent = child.parent as? View ?: fail("no list row holds the view") as Nothing
        if (parent is androidx.recyclerview.widget.RecyclerView) return child
        child = parent
    }
}

/** Logs [account] in through the app's login request (type 1 = password) and stores what the login screens store. */
fun logInAs(account: String = "13800000000", password: String = "123456") {
    val md5 = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(password).lowercase()
    val bean = com.renvenor.estep.api.RetrofitManager.service
        .login(mapOf("account" to account, "password" to md5, "type" to 1)).blockingFirst()
    if (bean.code != 200) fail("login refused: ${bean.msg}")
    com.tencent.mmkv.MMKV.defaultMMKV().putString("token", bean.data.token).putString("login_code", bean.data.loginCode)
        .putString("account", account).putString("nickName", bean.data.nickName)
}

private var serials = 1000

/** [prefix] and four digits that no earlier test of this run used: the one server of the run keeps what each bound. */
fun newSerial(prefix: String) = prefix + ++serials

/** Makes a new account (image captcha, SMS code, login type 0, then the password if given), logged in; returns its mobile. */
fun logInNewAccount(password: String? = null): String {
    val service = com.renvenor.estep.api.RetrofitManager.service
    val server = com.renvenor.estep.app.TestMyApplication.server
    val mobile = "137" + kotlin.random.Random.nextInt(10_000_000, 99_999_999)
    service.captcha(mapOf("mobile" to mobile)).blockingFirst()
    service.sendSMS(mapOf("type" to 2, "mobile" to mobile, "imageCode" to server.captchaCode(mobile))).blockingFirst()
    val bean = service.login(mapOf("account" to mobile, "type" to 0, "code" to server.lastCode(mobile))).blockingFirst()
    if (bean.code != 200) fail("login refused: ${bean.msg}")
    com.tencent.mmkv.MMKV.defaultMMKV().putString("token", bean.data.token).putString("login_code", bean.data.loginCode)
        .putString("account", mobile).putString("nickName", bean.data.nickName)
    if (password != null) {
        val md5 = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(password).lowercase()
        if (service.setPassword(mapOf("password" to md5)).blockingFirst().code != 200) fail("password not set")
    }
    return mobile
}

/**
 * Picks [count] new pictures through SelectPictureAdapter's add tile. PictureSelector's gallery UI can't run here:
 * the tap opens it (its activity is only recorded), then the picked files come back as the gallery hands them, through
 * the app's compress engine and result callback of that request.
 */
fun pickPictures(activity: Activity, addTile: View, count: Int) {
    // PictureSelector drops a request within 600 ms (SystemClock) of its last one; each test's clock starts anew
    com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime")
        .apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    addTile.performClick()
    val started = shadowOf(activity).nextStartedActivity ?: fail("the add tile opened no gallery") as Nothing
    if (started.component?.className != com.luck.picture.lib.basic.PictureSelectorSupporterActivity::class.java.name) {
        fail("the add tile opened ${started.component?.className}")
    }
    val config = com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig
    val picked = (1..count).map {
        val file = java.io.File(activity.cacheDir, "picked_${System.nanoTime()}.png")
        val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
        file.outputStream().use { out -> bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out) }
        com.luck.picture.lib.entity.LocalMedia.create().apply {
            id = System.nanoTime(); path = file.path; realPath = file.path; fileName = file.name; mimeType = "image/png"
        }
    }
    config.compressFileEngine.onStartCompress(activity, ArrayList(picked.map { android.net.Uri.fromFile(java.io.File(it.path)) })) {
        source, compressed -> picked.first { it.path == source || android.net.Uri.fromFile(java.io.File(it.path)).toString() == source }.compressPath = compressed
    }
    waitFor(what = "pictures compressed") { picked.all { it.compressPath != null } }
    config.onResultCallListener.onResult(ArrayList(picked))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The screen [a] starts next, waiting for it; started requests with no screen (e.g. Bluetooth enable) are passed over. */
fun startedScreen(a: Activity): Intent {
    waitFor(what = "a screen started by ${a.javaClass.simpleName}") {
        while (shadowOf(a).peekNextStartedActivity()?.component == null && shadowOf(a).nextStartedActivity != null) Unit
        shadowOf(a).peekNextStartedActivity() != null
    }
    return shadowOf(a).nextStartedActivity
}

/** The last shown view with [id] (the newest dialog's, when several dialogs share a layout); fails if there is none. */
fun Activity.lastShown(id: Int): View {
    val found = ArrayList<View>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v.id == id) found.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(window.decorView)
    return found.lastOrNull() ?: fail("no shown view ${resources.getResourceEntryName(id)} on ${javaClass.simpleName}") as Nothing
}
