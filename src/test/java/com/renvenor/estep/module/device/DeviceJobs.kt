package com.renvenor.estep.module.device

import android.app.Activity
import android.widget.EditText
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.module.device.find_device.FindDeviceActivity
import com.renvenor.estep.lastShown
import com.renvenor.estep.newSerial
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A device of the 2501 frame family as the app reads it: a write "A5 pwd id code len data xor" is answered by
 * "5A pwd id code len data xor" from [answers] (first key the write's command starts with → answer "code len data");
 * a write with another password than the device's is answered with EEEEEE in the password field; 1703+pwd sets it.
 */
fun FakeBleDevice.answers2501(password: String = "123", answers: Map<String, String>) {
    var pwd = password.map { "%02x".format(it.code) }.joinToString("")
    responder = { w ->
        when {
            w.length < 16 || !w.startsWith("a5") -> null
            w.substring(2, 8) != pwd -> frame2501("eeeeee", "0000")
            w.startsWith("1703", 14) -> frame2501(pwd, "1703ffffff").also { pwd = w.substring(18, 24) }
            else -> answers.entries.firstOrNull { w.startsWith(it.key, 14) }?.let { frame2501(pwd, it.value) }
        }
    }
}

fun frame2501(pwd: String, body: String): String {
    val f = "5a" + pwd + "464646" + body
    return f + "%02x".format(f.chunked(2).fold(0) { x, b -> x xor b.toInt(16) })
}

/**
 * As a user: opens the device search (Bluetooth on), taps [dev]'s row, types [password] when the app asks for it,
 * and returns the detail screen the app opens for the connected device.
 */
fun <T : Activity> openFromSearch(dev: FakeBleDevice, type: Class<T>, password: String? = "123"): T {
    val find = Robolectric.buildActivity(FindDeviceActivity::class.java).setup().get()
    shadowOf(find).receiveResult(shadowOf(find).nextStartedActivity, Activity.RESULT_OK, null)
    waitFor(what = "${dev.name} found") { runCatching { find.viewWithText(dev.name) }.isSuccess }
    rowOf(find.viewWithText(dev.name)).performClick()
    if (password != null) {
        waitFor(what = "password dialog") { runCatching { find.viewWithText(find.getString(com.renvenor.estep.R.string.device_password)) }.isSuccess }
        find.typeCode(password)
        find.viewWithText(find.getString(com.renvenor.estep.R.string.confirm)).performClick()
    }
    waitFor(what = "connected") { BleTool.mBleDevice != null && shadowOf(find).peekNextStartedActivity() != null }
    return next(find, type)
}

/** A 2202 (unit v1.0.9, module v1.0.4: both older than the server's) answering what its screens ask, password "123". */
fun played2202() = FakeBleDevice(newSerial("LTOED2202T")).apply {
    answers2501(answers = mapOf("2701" to "27020002", "2001" to "20010b", "0b00" to "0b016d", "2600" to "26020104",
        "0a00" to "0a0150", "1400" to "140400000005", "1500" to "150400000002",
        "0900" to "090d0300000005000000000102"))
}

/** Whether the device got a frame with command [code] (hex after the header, e.g. "010100"). */
fun FakeBleDevice.got(code: String) = written.any { it.startsWith(code, 14) }

/** Types [code] into the shown code boxes (the password dialogs' VerificationCodeInputView). */
fun Activity.typeCode(code: String) {
    val boxes = lastShown(com.renvenor.estep.R.id.mCodeView) as android.view.ViewGroup
    (0 until boxes.childCount).map { boxes.getChildAt(it) }.filterIsInstance<EditText>().single().setText(code)
}
