/*
 * Turns any throwable from a network call into a localized message for display, logging most cases
 * with Logger along the way.
 */
package com.renvenor.estep.api.exception

import android.content.Context
import com.google.gson.JsonParseException
import com.renvenor.estep.R
import com.orhanobut.logger.Logger
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException

/**
 * 网络请求错误捕获
 */
class ExceptionHandle {
    companion object {

        /**
         * Checks run top to bottom and the first matching type wins; timeouts and unknown hosts
         * share net_error_text1, refused connections get net_error_text2, and Gson, org.json or
         * text parse failures get net_error_text3.
         */
        fun handleException(context: Context, e: Throwable): String {
            var errorCode = ErrorStatus.UNKNOWN_ERROR
            e.printStackTrace()
            if (e is SocketTimeoutException) {
                Logger.e("TAG", "网络连接异常: " + e.message)
                errorCode = ErrorStatus.NETWORK_ERROR
                return context.getString(R.string.net_error_text1)
            } else if (e is ConnectException) {
                Logger.e("TAG", "网络连接异常: " + e.message)
                errorCode = ErrorStatus.NETWORK_ERROR
                return context.getString(R.string.net_error_text2)
            } else if (e is JsonParseException
                || e is JSONException
                || e is ParseException
            ) {
                Logger.e("TAG", "数据解析异常: " + e.message)
                errorCode = ErrorStatus.SERVER_ERROR
                return context.getString(R.string.net_error_text3)
            } else if (e is ApiException) {
                errorCode = ErrorStatus.SERVER_ERROR
                // The ApiException's own message is returned unchanged; a null message becomes the
                // text "null".
                return java.lang.String.valueOf(e.message)
            } else if (e is UnknownHostException) {
                Logger.e("TAG", "网络连接异常: " + e.message)
                errorCode = ErrorStatus.NETWORK_ERROR
                return context.getString(R.string.net_error_text1)
            } else if (e is IllegalArgumentException) {
                errorCode = ErrorStatus.SERVER_ERROR
                return context.getString(R.string.net_error_text4)
            } else {
                // Anything unmatched falls to net_error_text after logging; if building the log
                // line throws, a fixed message is logged instead.
                try {
                    Logger.e("TAG", "错误: " + e.message)
                } catch (e1: Exception) {
                    Logger.e("TAG", "未知错误Debug调试 ")
                }
                errorCode = ErrorStatus.UNKNOWN_ERROR
                return context.getString(R.string.net_error_text)
            }
        }
    }
}
