package com.renvenor.estep.app

import estepserver.EstepServer

/**
 * The tests' application (robolectric.properties): it starts the server stand-in on a free loopback port
 * (once per Robolectric sandbox) and points the app's server setting at it before the app makes any request.
 */
class TestMyApplication : MyApplication() {
    companion object {
        val server: EstepServer by lazy {
            EstepServer.start(0).also { System.setProperty("estep.baseUrl", it.baseUrl()) }
        }
    }

    override fun onCreate() {
        System.setProperty("estep.baseUrl", server.baseUrl())
        // On a device utilcode's manifest provider (UtilsFileProvider) runs this before onCreate; Robolectric creates
        // no manifest providers. Without it ActivityUtils (finishAllActivities / finishActivity) sees no activities.
        com.blankj.utilcode.util.Utils.init(this)
        super.onCreate()
    }
}
