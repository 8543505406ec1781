/*
 * IOException that carries either a wrapped cause with a numeric code or just a message;
 * ExceptionHandle shows its message as is.
 */
package com.renvenor.estep.api.exception

/**
 * 接口错误返回类型
 */
class ApiException : java.io.IOException {
    private var code: Int? = null

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    constructor(message: String) : super(message)
}
