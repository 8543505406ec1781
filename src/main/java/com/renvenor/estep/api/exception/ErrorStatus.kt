/*
 * Numeric error categories; ExceptionHandle picks NETWORK_ERROR, SERVER_ERROR or UNKNOWN_ERROR
 * while classifying a throwable.
 */
package com.renvenor.estep.api.exception

/**
 * 异常分类状态码
 */
object ErrorStatus {
    const val SUCCESS = 0

    /**
     * 未知错误
     */
    const val UNKNOWN_ERROR = 1002

    /**
     * 服务器出错
     */
    const val SERVER_ERROR = 1003

    /**
     * 网络错误
     */
    const val NETWORK_ERROR = 1004

    const val API_ERROR = 1005
}
