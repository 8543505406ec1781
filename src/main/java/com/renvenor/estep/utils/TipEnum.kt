/*
 * Declares two tip constants, NOT_LOGIN and OFFLINE, carrying no data or behaviour.
 */
package com.renvenor.estep.utils

enum class TipEnum {
    NOT_LOGIN,
    OFFLINE
}
