/*
 * Builds one shared Retrofit ApiService on an OkHttp client that persists cookies, caches
 * responses on disk and adds signed, localized headers to each request. The lazy service reads the
 * retrofit getter once, and that getter reads the okHttpClient getter, so the client, cookie jar
 * and cache are built on first use; MyApplication.context must be set by then. Each request passes
 * the header interceptor, then the two logging interceptors, then ErrorHandlerInterceptor, in the
 * order they were added. The headers depend on AppConfig.sysTime, which MyApplication keeps in
 * step with the server clock.
 */
package com.renvenor.estep.api

import android.webkit.WebSettings
import com.blankj.utilcode.util.NetworkUtils
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.hjq.language.MultiLanguages
import com.renvenor.estep.AppConfig
import com.renvenor.estep.app.KVKey
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.utils.getSecondTimestamp
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit的管理类
 */
object RetrofitManager {

    /**
     * Created once under a lock on first access from any thread; the JVM name avoids a clash
     * between this property's getter and the explicit getService() below.
     */
    @get:JvmName("serviceValue")
    val service: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        retrofit.create(ApiService::class.java)
    }

    fun getService(): ApiService = service

    /**
     * The custom getter builds a new Retrofit on every read; only the lazy service reads it, so it
     * runs once.
     */
    private val retrofit: Retrofit
        private get() = Retrofit.Builder()
            .baseUrl(AppConfig.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    private val okHttpClient: OkHttpClient
        private get() {
            val logInterceptor = HttpLoggingInterceptor()

            logInterceptor.level = HttpLoggingInterceptor.Level.BODY  //这里可以选择拦截级别
            //缓存
            val cacheFile = File(MyApplication.context!!.cacheDir, "cache")
            // Disk cache under cacheDir/cache capped at 1024 * 1024 * 50 = 52,428,800 bytes.
            val cache = Cache(cacheFile, 1024 * 1024 * 50)

            // Cookies are held in memory and persisted to SharedPreferences, so a cookie set by
            // the server survives an app restart.
            val cookieJar: ClearableCookieJar =
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(MyApplication.context!!)
                )
            // The header interceptor is added first so both loggers see the final headers;
            // connect, read and write timeouts are all 30 seconds.
            return OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(addHeaderInterceptor())
                .addInterceptor(logInterceptor)
                .addInterceptor(LogInterceptor())
                .addInterceptor(ErrorHandlerInterceptor())
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build() //创建OkHttpClient对象
        }

    /**
     * TODO 添加公用参数
     */
    private fun addQueryParameterInterceptor(): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val modifiedUrl = originalRequest.url.newBuilder()
                .build()
            chain.proceed(originalRequest.newBuilder().url(modifiedUrl).build())
        }
    }

    /**
     * TODO 添加请求头
     */
    private fun addHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val original = chain.request()
            // Uses the server-synced millisecond clock plus 60000 ms, a minute ahead; the same
            // value is sent as timeStamp and passed to AppConfig.createSign, so the two headers
            // always agree.
            val timeStamp = getSecondTimestamp(AppConfig.sysTime + 60000)
            // Saved language and country come from the "language" MMKV store, falling back to the
            // system locale when nothing is saved.
            var language = MMKV.mmkvWithID("language")
                .getString(KVKey.SP_LANGUAGE, MultiLanguages.getSystemLanguage().language);
            var country = MMKV.mmkvWithID("language").
            getString(KVKey.SP_COUNTRY, MultiLanguages.getSystemLanguage().country);
            var lang = "EN"
            // Only four header values occur: zh with country CN gives CN, ko gives KR, es gives
            // ES, and everything else stays EN, so zh with TW also sends EN.
            when (language) {
                //中文
                "zh" -> {
                    if (country == "CN") lang = "CN"
                }
                //韩语
                "ko" -> lang = "KR"
                //西班牙语
                "es" -> lang = "ES"
            }

            val request = original.newBuilder()
                .addHeader("appVersion", AppConfig.app_version)
                .addHeader("sign",  AppConfig.createSign(timeStamp.toString()))
                .addHeader("timeStamp", timeStamp.toString())
                .addHeader("lang", lang)
                .addHeader("User-Agent", userAgent)
                .method(original.method, original.body)
                .build()
            chain.proceed(request)
        }
    }

    private fun addCacheInterceptor(): Interceptor {
        return Interceptor { chain ->
            var request = chain.request()
            // When offline the request is rewritten to FORCE_CACHE, so OkHttp answers only from
            // the disk cache instead of going to the network.
            if (!NetworkUtils.isConnected()) {
                //没网强制从缓存读取
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            }
            val response = chain.proceed(request)
            if (NetworkUtils.isConnected()) {
                val maxAge = 0
                // 有网络时 设置缓存超时时间
                response.newBuilder()
                    .header("Cache-Control", "public, max-age=$maxAge")
                    .removeHeader("Retrofit")
                    .build()
            } else {
                val maxTime = 4 * 7 * 24 * 60 * 60
                // 无网络时，设置超时为4周
                response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=$maxTime")
                    .removeHeader("nyn")
                    .build()
            }
            response
        }
    }

    /**
     * Read anew on each request; if WebView's default user agent throws, the JVM http.agent
     * property is used instead.
     */
    private val userAgent: String
        get() {
            var userAgent = ""
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.context)
            } catch (e: Exception) {
                userAgent = System.getProperty("http.agent")
            }
            val sb = StringBuffer()
            var i = 0
            val length = userAgent.length
            while (i < length) {
                val c = userAgent[i]
                if (c.code <= 0x1f || c.code >= 0x7f) {
                    sb.append(String.format("\\u%04x", c.code.toInt()))
                } else {
                    sb.append(c)
                }
                i++
            }
            return sb.toString()
        }
}
