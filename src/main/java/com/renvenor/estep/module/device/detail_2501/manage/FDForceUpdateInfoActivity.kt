package com.renvenor.estep.module.device.detail_2501.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renvenor.estep.module.dfu.FDUpdateInfoActivity

/**
 * Forced ("first aid") front-derailleur update. FDUpdateInfoActivity already has a forced mode, so
 * this screen maps its extras (targetVersion, softVersionContent, downUrl) onto that mode and
 * closes.
 */
class FDForceUpdateInfoActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(
            Intent(this, FDUpdateInfoActivity::class.java)
                .putExtra("isForceUpgrade", true)
                .putExtra("updateContent", intent.getStringExtra("softVersionContent") ?: "")
                .putExtra("downUrl", intent.getStringExtra("downUrl") ?: "")
                .putExtra("newVersion", intent.getStringExtra("targetVersion") ?: "")
        )
        finish()
    }
}
