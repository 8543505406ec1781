package com.renvenor.estep

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.NetworkUtils
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.utils.isLogin

/**
 * App-wide settings and state. appState is worked out on every read from the network state and
 * the stored token; the server address is the setting "estep.baseUrl".
 */
object AppConfig {

    enum class AppStateEnum { ONLINE_LOGIN, ONLINE_NOT_LOGIN, OFFLINE_LOGIN, OFFLINE_NOT_LOGIN }

    enum class EnvironmentEnum { DEBUG, RELEASE, GOOGLE }

    @get:JvmName("appStateValue")
    val appState: AppStateEnum
        get() {
            val online = NetworkUtils.isConnected()
            val login = isLogin()
            return when {
                online && login -> AppStateEnum.ONLINE_LOGIN
                online -> AppStateEnum.ONLINE_NOT_LOGIN
                login -> AppStateEnum.OFFLINE_LOGIN
                else -> AppStateEnum.OFFLINE_NOT_LOGIN
            }
        }

    fun getAppState(): AppStateEnum = appState

    @get:JvmName("appStateAlias")
    val AppState: AppStateEnum
        get() = appState

    @get:JvmName("environmentValue")
    val environment: EnvironmentEnum = when {
        BuildConfig.FLAVOR.contains("google", true) -> EnvironmentEnum.GOOGLE
        BuildConfig.env != "pro" -> EnvironmentEnum.DEBUG
        else -> EnvironmentEnum.RELEASE
    }

    fun getEnvironment(): EnvironmentEnum = environment

    /** Server address, ending in "/". */
    val BASE_URL: String
        get() = System.getProperty("estep.baseUrl", "http://localhost:8080/")!!

    /** Prefix of the image and file paths the server returns. */
    @get:JvmName("baseFileUrlValue")
    val BASE_FILE_URL: String
        get() = BASE_URL + "files/"

    fun getBASE_FILE_URL(): String = BASE_FILE_URL

    /** Server time in ms, set from getSysTime and advanced by the timer in MyApplication. */
    @Volatile
    var sysTime: Long = System.currentTimeMillis()

    /** Request signature: upper-case hex MD5 of the time stamp and the app key. */
    fun createSign(timeStamp: String): String = EncryptUtils.encryptMD5ToString(timeStamp + "renvenor")

    val app_version: String = BuildConfig.VERSION_NAME

    @get:JvmName("term1HtmlUrlValue")
    val term_1_html_url: String
        get() = BASE_URL + "h5/term1.html"

    fun getTerm_1_html_url(): String = term_1_html_url

    @get:JvmName("term2HtmlUrlValue")
    val term_2_html_url: String
        get() = BASE_URL + "h5/term2.html"

    fun getTerm_2_html_url(): String = term_2_html_url

    val help_html_url: String
        get() = BASE_URL + "h5/help.html"

    /** Folder the firmware files are downloaded to. */
    @get:JvmName("updateFilePathValue")
    val updateFilePath: String
        get() = (MyApplication.context.getExternalFilesDir(null) ?: MyApplication.context.filesDir)
            .absolutePath + "/update/"

    fun getUpdateFilePath(): String = updateFilePath

    @get:JvmName("updateDfuFileNameValue")
    val updateDfuFileName: String = "dfu_update.zip"

    fun getUpdateDfuFileName(): String = updateDfuFileName

    val updateFDFileName: String = "fd_update.bin"

    fun getUpdateShifterFileName(): String = "shifter_update.bin"
}
