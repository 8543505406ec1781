/*
 * Key names for MMKV entries; SP_LANGUAGE and SP_COUNTRY are read from the "language" store to
 * choose the lang request header.
 */
package com.renvenor.estep.app

object KVKey {
    const val TOKEN = "token"
    const val AVATAR = "avatar"
    const val LOGIN_CODE = "login_code"
    const val LOGIN_ERROR_NUM = "login_error_num"
    const val ERROR_LOGIN = "error_login"
    const val LOGIN_ERROR_LAST_TIME = "login_error_last_time"
    const val SP_LANGUAGE = "SP_LANGUAGE"
    const val SP_COUNTRY = "SP_COUNTRY"
}
