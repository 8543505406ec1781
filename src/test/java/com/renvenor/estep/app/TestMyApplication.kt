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

        /** The app of the test before, whose clock Timer (countTime) would otherwise keep adding to AppConfig.sysTime. */
        private var previous: MyApplication? = null
    }

    init {
        // The app asks public hosts (e.g. a what-is-my-IP service); in tests such a request goes to a closed local port
        // and fails, so nothing leaves this machine. The server stand-in on loopback is reached directly.
        java.net.ProxySelector.setDefault(object : java.net.ProxySelector() {
            override fun select(uri: java.net.URI) = listOf(
                if (uri.host == "127.0.0.1" || uri.host == "localhost") java.net.Proxy.NO_PROXY
                else java.net.Proxy(java.net.Proxy.Type.HTTP, java.net.InetSocketAddress("127.0.0.1", 9))
            )
            override fun connectFailed(uri: java.net.URI?, sa: java.net.SocketAddress?, e: java.io.IOException?) {}
        })
    }

    override fun onCreate() {
        System.setProperty("estep.baseUrl", server.baseUrl())
        // On a device utilcode's manifest provider (UtilsFileProvider) runs this before onCreate; Robolectric creates
        // no manifest providers. Without it ActivityUtils (finishAllActivities / finishActivity) sees no activities.
        com.blankj.utilcode.util.Utils.init(this)
        // Each test is a new process start: no EventBus subscriber of an earlier test's screens may hear this one's events.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // A process has one app clock: the earlier test's app stops ticking, or sysTime runs ahead by a second per app.
        previous?.cancelCountTime()
        previous = this
        super.onCreate()
    }
}
