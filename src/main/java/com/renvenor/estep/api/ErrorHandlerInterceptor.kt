package com.renvenor.estep.api

import com.renvenor.estep.api.exception.ApiException
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.module.main.AppUpdateEvent
import com.renvenor.estep.module.main.SysTimeEvent
import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Reads the envelope code of every response. 401 (token no longer valid) clears the stored session,
 * 403 (sign or time stamp refused) resyncs the server time, 426 (app too old) asks for an app
 * update; these three end the call with an ApiException carrying the server message. Any other
 * response is passed on unchanged.
 */
class ErrorHandlerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val body = response.body ?: return response
        val contentType = body.contentType()
        val bodyBytes = body.bytes()
        val bodyString = String(bodyBytes, contentType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
        var code = response.code
        var msg = response.message
        try {
            val json = JSONObject(bodyString)
            code = json.optInt("code", code)
            msg = json.optString("msg", msg)
        } catch (e: Exception) {
            // Not an envelope (e.g. a file): the HTTP status decides.
        }
        when (code) {
            // The session is over: the default store (token, login code, avatar) is cleared as on logout.
            401 -> MMKV.defaultMMKV().clearAll()
            403 -> {
                // getSysTime itself is not resynced, so a refused resync cannot loop.
                if (!request.url.encodedPath.endsWith("getSysTime")) {
                    MyApplication.getDefault().getSysTime()
                }
                EventBus.getDefault().post(SysTimeEvent())
            }
            426 -> EventBus.getDefault().post(AppUpdateEvent())
            else -> return response.newBuilder().body(bodyBytes.toResponseBody(contentType)).build()
        }
        // The message is shown as it is (ApiException would otherwise prefix the class name).
        throw ApiException(object : Throwable(msg) {
            override fun toString(): String = msg
        }, code)
    }
}
