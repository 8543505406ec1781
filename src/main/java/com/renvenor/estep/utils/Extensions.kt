/*
 * Collects app-wide helpers as top-level functions and extensions: toasts and a tip dialog, dp/px
 * and size and duration formatting, date and Base64 conversion, gallery picking with crop and
 * compression, validation of emails and passwords, hex handling, language switching, and two
 * network lookups. Many helpers come in pairs: a plain function does the work and a one-line
 * extension or overload delegates to it, with @JvmName giving the pair distinct JVM names so their
 * compiled signatures do not clash. Persistent state lives in MMKV: the "token" key read by
 * getToken and isLogin, and the "language" store written by changeLanguage.
 */
package com.renvenor.estep.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Build
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NumberUtils
import com.bumptech.glide.Glide
import com.hjq.language.MultiLanguages
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.module.main.WebViewActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.mmkv.MMKV
import com.yalantis.ucrop.UCrop

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

import unnamed.GlideImageEngine

private var toast: Toast? = null

/**
 * The receiver is not used for display; the toast is always built on MyApplication.context, so it
 * can be called from any Context.
 */
fun Context.showToast(tip: String) {
    Toast.makeText(MyApplication.context, tip, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastTo")
fun showToast(context: Context, msg: String?) = context.showToast(msg.orEmpty())

fun Fragment.showToast(content: String) {
    Toast.makeText(MyApplication.context, content, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastTo")
fun showToast(fragment: Fragment, msg: String?) = fragment.showToast(msg.orEmpty())

fun Context.showToastLong(content: String) {
    Toast.makeText(MyApplication.context, content, Toast.LENGTH_LONG).show()
}


/**
 * 把byte数组转成String
 * @param bytes
 * @return
 */
fun byteToString(bytes: ByteArray?): String {
    if (bytes == null || bytes.size == 0) {
        return ""
    }
    var str = ""
    try {
        str = String(bytes,Charsets.UTF_8)
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    return str
}


/**
 * Any type other than OFFLINE shows the sign-in prompt; the dialog has only an OK button, which
 * dismisses it.
 */
fun Context.showMenuTipDialog(type: TipEnum = TipEnum.OFFLINE) {
    val content = if (TipEnum.OFFLINE == type) getString(R.string.menu_offline_hint) else
        getString(R.string.pls_sign_in_firstly)
    CustomDialog
        .build()
        .setMaskColor(getColor(R.color.dialogMaskColor))
        .setCustomView(
            object : OnBindView<CustomDialog>(R.layout.dialog_tip_2) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v!!.findViewById<TextView>(R.id.dialog_tip).text = content
                    v.findViewById<TextView>(R.id.dialog_tip).gravity = Gravity.CENTER
                    v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                        dialog!!.dismiss()
                    }
                }
            }
        )
        .show()
}

@JvmName("showMenuTipDialogIn")
fun showMenuTipDialog(context: Context, type: TipEnum = TipEnum.OFFLINE) = context.showMenuTipDialog(type)

fun Context.startActivity(className: Class<*>) {
    startActivity(Intent(this, className))
}

@JvmName("startActivityFrom")
fun startActivity(context: Context, clazz: Class<*>) = context.startActivity(clazz)

/**
 * Adds 0.5 before truncating so positive values round to nearest, e.g. 10dp at density 2.75 gives
 * 27.5 + 0.5 = 28px.
 */
fun View.dip2px(dipValue: Float): Int {
    //获取当前手机的像素密度（1个dp对应几个px）
    val scale: Float = resources.displayMetrics.density
    return (dipValue * scale + 0.5f).toInt() // 四舍五入取整
}

fun View.px2dip(pxValue: Float): Int {
    val scale: Float = resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * Takes a total number of seconds, which must be non-null, and pads minutes and seconds below 10
 * with a leading zero, e.g. 125 gives minute 2 and second 5, so "02' 05''"; minutes are not capped
 * at 59.
 */
fun durationFormat(duration: Long?): String {
    val minute: Long = duration!! / 60
    val second: Long = duration % 60
    var rel = ""
    if (minute <= 9) {
        if (second <= 9) {
            rel = "0$minute' 0$second''"
        } else {
            rel = "0$minute' $second''"
        }
    } else {
        if (second <= 9) {
            rel = "$minute' " + "0$second''"
        } else {
            rel = "$minute' $second''"
        }
    }
    return rel
}

/**
 * Works in whole kilobytes by integer division, so totals under 512 KB print as "n KB" and larger
 * ones as megabytes rounded to two decimals, e.g. 600000 bytes gives 585 KB, then 585 / 1024 =
 * 0.5713, shown as "0.57 MB".
 */
fun Context.dataFormat(total: Long): String {
    val size = (total / 1024).toInt()
    return if (size<512) {
        "$size KB"
    }else {
        val finalData=size / 1024.0
        val v = (finalData * 100).roundToInt() / 100.0
        "$v MB"
    }
}

/**
 * Reads the same "token" key that isLogin checks, defaulting to an empty string when none is
 * stored.
 */
fun Context.getToken(): String = MMKV.defaultMMKV().decodeString("token", "")!!

//base64转bitmap
fun Context.base64ToBitmap(code: String): Bitmap {
    val bytes = Base64.decode(code.toByteArray(),Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes,0,bytes.size)
}

//bitmap转base64
fun Context.bitmapToBase64(bitmap: Bitmap): String {
    var result = ""
    val baos = ByteArrayOutputStream()
    try {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        baos.flush()
        baos.close()
        val bitmapBytes: ByteArray = baos.toByteArray()
        result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            baos.flush()
            baos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return result
}

/**
 * Parses with the pattern yyyy/MM/dd in the default time zone, giving local midnight of that day;
 * input that does not parse returns 0.
 */
fun Context.dateStringToMill(date: String): Long {
    val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    var milliseconds: Long = 0

    try {
        val Date: Date = simpleDateFormat.parse(date)
        milliseconds = Date.time
        println("Date in milli :: $milliseconds")
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return milliseconds
}

/**将日期按指定格式转换为字符串
 */
fun dateToString(data: Date, formatType: String?): String {
    return SimpleDateFormat(formatType, Locale.getDefault()).format(data)
}

/**
 * Converts milliseconds to whole seconds, truncating; null gives 0, and a seconds value beyond the
 * Int range makes Integer.valueOf throw NumberFormatException.
 */
fun getSecondTimestamp(date: Long?): Int {
    if (null == date) {
        return 0
    }
    return Integer.valueOf((date / 1000).toString())
}

/**
 * 打开相册
 *
 * @param sum 张数
 */
fun openAlbumCallback(
    activity: Activity,
    sum: Int,
    callback: OnResultCallbackListener<LocalMedia?>
) {
    // Picks up to sum images, crops each to a 1:1 aspect ratio with UCrop, then compresses with
    // Luban before results reach callback.
    PictureSelector
        .create(activity)
        .openGallery(SelectMimeType.ofImage())
        .setMaxSelectNum(sum)
        .setCropEngine(CropFileEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
            val uCrop: UCrop = UCrop
                .of(srcUri!!, destinationUri!!, dataSource)
                .withAspectRatio(1f, 1f)
            uCrop.start(fragment!!.requireContext(), fragment, requestCode)
        })
        .setCompressEngine(CompressFileEngine { context, source, call -> //进行压缩
            Luban.with(MyApplication.context).load(source).ignoreBy(100)
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(source: String?, compressFile: File?) {
                        call?.onCallback(source, compressFile!!.absolutePath)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        call?.onCallback(source, "")
                    }
                }).launch()
        })
        .setImageEngine(GlideImageEngine.createGlideEngine())
        .forResult(callback)
}

/**
 * Compresses one file with Luban on the application context; files of 100 KB or less are skipped
 * by ignoreBy, and the result or error is passed to the matching lambda.
 */
fun compressImage(
    file: File?,
    onSuccess: (File) -> Unit,
    onError: (Throwable) -> Unit
) {
    Luban.with(MyApplication.context)
        .load(file)
        .ignoreBy(100).setCompressListener(object : top.zibin.luban.OnNewCompressListener {
            override fun onStart() {
            }

            override fun onSuccess(source: String?, compressFile: File?) {
                onSuccess.invoke(compressFile!!)
            }

            override fun onError(source: String?, e: Throwable?) {
                onError.invoke(e!!)
            }
        }).launch()
}

@JvmName("compressImageOf")
fun File.compressImage(onSuccess: (File) -> Unit, onError: (Throwable) -> Unit) = compressImage(this, onSuccess, onError)

/**
 * 获取网络图片
 */
fun getNetImg(imgUrl: String): String {
    // Only non-empty paths get the AppConfig.BASE_FILE_URL prefix, so an empty path stays empty
    // instead of becoming the bare base URL.
    return if (imgUrl != "") {
        AppConfig.BASE_FILE_URL + "$imgUrl"
    } else ""
}

@JvmName("getNetImgOf")
fun String?.getNetImg(): String = getNetImg(this ?: "")

/**
 * 保留n位小数
 */
fun getNoMoreThanTwoDigits(
    number: Float,
    digits: Int,
    isHalfUp: Boolean = false,
): String {
    // Formats via NumberUtils and then swaps commas for dots, so locales that write a decimal
    // comma still give output such as "3.14".
    val string: String = NumberUtils.format(number, digits, isHalfUp)
    return replaceComma(string)
}


/**
 * 保留2位小数
 */
fun getNoMoreThanTwoDigits(
    number: Float,
    isHalfUp: Boolean = false,
): String {
    val string: String = NumberUtils.format(number, 2, isHalfUp)
    return replaceComma(string)
}

@JvmName("getNoMoreThanTwoDigitsOf")
fun Float.getNoMoreThanTwoDigits(isHalfUp: Boolean = false): String = getNoMoreThanTwoDigits(this, isHalfUp)

fun replaceComma(num: String): String {
    return num.replace(",", ".")
}

/**
 * Left-pads with zeros up to strLength, e.g. "7" with 3 gives "007"; strings already that long or
 * longer are returned unchanged.
 */
fun addZeroForNum(string: String, strLength: Int): String {
    var str: String = string
    var strLength = strLength
    var len: Int = str!!.length
    if (len < strLength) {
        while (len < strLength) {
            val sb = StringBuffer()
            sb.append("0").append(str) // 左(前)补0
            str = sb.toString()
            len = str.length
        }
    }
    return str
}

@JvmName("addZeroForNumOf")
fun String.addZeroForNum(strLength: Int): String = addZeroForNum(this, strLength)

/*
* 判断位置服务是否能使用
* */
fun isLocServiceEnable(context: Context): Boolean {
    // Reports true if either the GPS or the network provider is enabled; both must be off for
    // false.
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    //gps定位
    val isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    //网络定位
    val isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    return isGpsProvider || isNetWorkProvider
}

@JvmName("isLocServiceEnableOf")
fun Context.isLocServiceEnable(): Boolean = isLocServiceEnable(this)

/**
 * 类型转化
 */
fun stringToList(str: String): List<String> {
    // Removes every space before splitting on commas, so "a, b" gives ["a", "b"], while an empty
    // string gives a list holding one empty string.
    return str.replace(" ", "").split(",")
}

@JvmName("stringToListOf")
fun String.stringToList(): List<String> = stringToList(this)

/**
 * 结束特定的activity
 */
fun finishSpeciallyActivity(clz: Class<out Activity>, isLoadAnim: Boolean = false) {
    // Checks the activity stack first, so finishing a class with no live instance does nothing.
    if (ActivityUtils.isActivityExistsInStack(clz)) {
        ActivityUtils.finishActivity(clz, isLoadAnim)
    }
}

/**
 * android 12 判断
 */
fun isAndroid12(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

/**
 * android 13 判断
 */
fun isAndroid13(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}

/**
 * android 11 判断
 */
fun isAndroid11(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}

//判断权限
fun hasPermission(context: Context, permission: String): Boolean {
    //参数1：上下文 参数2：权限名称
    return EasyPermissions.hasPermissions(context, permission)
}

@JvmName("hasPermissionOf")
fun Context.hasPermission(permission: String): Boolean = hasPermission(this, permission)

fun isLogin(): Boolean {
    // A user counts as logged in when the "token" key holds any non-empty value.
    return MMKV.defaultMMKV().getString("token","") != ""
}

/**
 * 通过资源Id 加载图片
 */
fun ImageView.setGlideResource(context: Context, resource: Int) {
    Glide.with(context).load(resource).into(this)
}

/**
 * 通过url图片
 */
fun ImageView.setGlideResource(context: Context, url: String) {
    Glide.with(context).load(url).into(this)
}

fun replaceBr(str: String): String {
    return str.replace("</br>", "\n").replace("<br>", "\n")
}

@JvmName("replaceBrOf")
fun String.replaceBr(): String = replaceBr(this)

/**
 * Language and country are saved to the "language" MMKV store before the app is relaunched, so
 * they are already in place when it restarts.
 */
fun changeLanguage(context: Context, language: String, area: String) {
    val locale = Locale(language, area)
    MMKV.mmkvWithID("language").putString("SP_LANGUAGE", locale.language)
    MMKV.mmkvWithID("language").putString("SP_COUNTRY", locale.country)
    // Only "es" and "ko" apply the locale built from language and area; "zh" always uses
    // simplified Chinese, and any other code switches the app to English while the stored values
    // keep the requested code.
    when (language) {
        "es" -> {
            MultiLanguages.setAppLanguage(context, locale)
            AppUtils.relaunchApp(false)
        }
        "ko" -> {
            MultiLanguages.setAppLanguage(context, locale)
            AppUtils.relaunchApp(false)
        }
        "zh" -> {
            MultiLanguages.setAppLanguage(context, Locale.SIMPLIFIED_CHINESE)
            AppUtils.relaunchApp(false)
        }
        else -> {
            MultiLanguages.setAppLanguage(context, Locale.ENGLISH)
            AppUtils.relaunchApp(false)
        }
    }

}

@JvmName("changeLanguageIn")
fun Context.changeLanguage(language: String, area: String) = changeLanguage(this, language, area)

/**
 * 检测activity是否是前台
 */
fun isTopActivity(activity: Activity): Boolean {
    // Compares the class name of the top activity in the first running task with this activity's
    // class.
    val systemService =
        activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
    val appTasks =
        systemService.getRunningTasks(1)
    val componentName = appTasks[0].topActivity
    val className = componentName!!.className
    return className == activity.javaClass.name
}

fun isEmail(email: String?): Boolean {

    return if (email == null) false else {
        var count = 0
        if (email.indexOf("@") > 0
            && email.indexOf('@') == email.lastIndexOf('@')  // 只有一个@
            && email.indexOf('@') < email.length - 1
        ) {
            count++
        }
        if (email.indexOf('.', email.indexOf('@')) > email.indexOf('@') + 1) {
            count++
        }
        if (email.indexOf('.') < email.indexOf('@') - 1
            || email.indexOf('.') > email.indexOf('@') + 1
        ) {
            count++
        }
        if (email.indexOf('@') > 0) {
            count++
        }
        if (email.endsWith("com")
            || email.endsWith("org")
            || email.endsWith("cn")
            || email.endsWith("net")
        ) {
            count++
        }
        count == 5
    }
}

@JvmName("isEmailOf")
fun String.isEmail(): Boolean = isEmail(this)

/**
 * Accepts 8 to 15 characters if any pattern matches; each demands three classes from upper, lower,
 * digit and the symbols @$!%*?&. The upper+lower+digit pattern allows no symbols and the
 * upper+lower+symbol one allows no digits, so "Abcdefg1" passes.
 */
fun checkPassword(password: String): Boolean {
    val regexList = listOf(
        Regex("^(?=.*[A-Z])(?=.*\\d)(?=.*[@\$!%*?&])[A-Za-z\\d@\$!%*?&]{8,15}\$"),
        Regex("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)[A-Za-z\\d]{8,15}\$"),
        Regex("^(?=.*\\d)(?=.*[@\$!%*?&])(?=.*[a-z])[A-Za-z\\d@\$!%*?&]{8,15}\$"),
        Regex("^(?=.*[A-Z])(?=.*[a-z])(?=.*[@\$!%*?&])[A-Za-z@\$!%*?&]{8,15}\$")
    )
    for (regex in regexList) {
        if (regex.matches(password)) {
            return true
        }
    }
    return false
}

fun isTimeDifferenceGreaterThanFiveMinutes(lastTime: Long): Boolean {
    val now = System.currentTimeMillis()
    // The threshold is 5 × 60 × 1000 = 300000 ms, and exactly five minutes does not count as
    // greater.
    return now - lastTime > 1.times(1000*60*5)
}

/**
 * Reads two hex digits per byte and decodes the bytes as UTF-8, so the input must have even
 * length; an odd length makes the final substring throw.
 */
fun hexToUtf8(hexString: String): String {
    val bytes = ByteArray(hexString.length / 2)
    for (i in hexString.indices step 2) {
        val byteValue = hexString.substring(i, i + 2).toInt(16)
        bytes[i / 2] = byteValue.toByte()
    }
    return String(bytes,Charsets.UTF_8)
}

@JvmName("hexToUtf8Of")
fun String.hexToUtf8(): String = hexToUtf8(this)

/**
 * Reverses the order of two-character groups, e.g. "A1B2C3" becomes "C3B2A1"; with odd length the
 * lone last character ends up first.
 */
fun toBigEndian(hex: String): String {
    val pairs = hex.chunked(2)
    val reversedPairs = pairs.reversed()
    return reversedPairs.joinToString("")
}

@JvmName("toBigEndianOf")
fun String.toBigEndian(): String = toBigEndian(this)

/**
 * Runs a blocking OkHttp call on the calling thread, so it cannot run on the Android main thread;
 * it returns data.ip from the JSON body, or an empty string on an HTTP failure or IOException.
 */
fun getExternalIP(): String {
    return try {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("https://openapi.lddgo.net/base/gtool/api/v1/GetIp")
            .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                ""
            } else {
                val responseBody = response.body!!.string()
                val jsonObject = JSONObject(responseBody)
                val jsonObjectDate = jsonObject.getJSONObject("data")
                jsonObjectDate.getString("ip")
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Requests the manual with snNumber set to sn, runs the request on the io scheduler and handles
 * the result on the main thread.
 */
fun getManualUrl(context: Context,sn:String) {
    val params = HashMap<String, String>()
    params["snNumber"] = sn
    RetrofitManager.service
        .manual(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : RxSubscriber<BaseBean>(context, false) {
            override fun _onNext(t: BaseBean?) {
                t?.let {  us ->
                    if (us.code == 200) {
                        val url = us.data as String
                        context.startActivity(
                            Intent(context, WebViewActivity::class.java)
                                .putExtra("title",context.getString(R.string.instructions))
                                .putExtra("url", url)
                        )
                    }else {
                        context.showToast(us.msg)
                    }
                }
            }

            // Failures are left empty here, so an error produces no message.
            override fun _onError(message: String?) {

            }

            override fun onSubscribe(d: Disposable) {
            }
        })

}

@JvmName("getManualUrlOf")
fun Context.getManualUrl(sn: String) = getManualUrl(this, sn)
