package com.renvenor.estep.utils

import android.content.Context

/**
 * Screen size, read once at start-up (MyApplication).
 */
object DisplayManager {
    var screenWidth = 0
        private set

    fun init(context: Context) {
        screenWidth = context.resources.displayMetrics.widthPixels
    }
}
