package com.renvenor.estep.module.dfu

import android.app.Activity
import android.os.Bundle

/**
 * Opened from the DFU progress notification. When the app is not running (this is the task root)
 * it starts the app's launch screen; otherwise the update screen already on the stack shows again.
 */
class NotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                it.putExtras(intent)
                startActivity(it)
            }
        }
        finish()
    }
}
