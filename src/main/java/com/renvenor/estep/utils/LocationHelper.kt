/*
 * Delivers one device location to a callback: the last cached GPS fix if there is one, otherwise a
 * live fix from GPS or, when GPS is off, from the network provider, after which updates are
 * removed. Missing permissions, no enabled provider, a provider being disabled and thrown
 * exceptions all end with a null callback.
 */
package com.renvenor.estep.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object LocationHelper {
    /**
     * Reassigned on every getLocation call; it must be set before locationManager is first read,
     * since the lazy manager is built from it only once.
     */
    private lateinit var appContext: Context

    private val locationManager by lazy {
        appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * 获取单次位置
     */
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, callback: (Location?) -> Unit) {
        // 持久化使用applicationContext
        appContext = context.applicationContext ?: run {
            callback(null)
            return
        }

        // 权限检查
        if (ActivityCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Either fine or coarse permission is enough to go on.
            callback(null)
            return
        }

        // 优先使用最后一次缓存位置
        (try {
            // Only the GPS cache is consulted; a cached fix ends the call before any updates are
            // requested.
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: SecurityException) {
            null
        })?.let {
            callback(it)
            return
        }

        val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback(location)
                // Removing updates after the first fix makes the request single-shot.
                locationManager.removeUpdates(this)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            // Turning the chosen provider off mid-request reports null and stops listening.
            override fun onProviderDisabled(provider: String) {
                callback(null)
                locationManager.removeUpdates(this)
            }

        }

        // 选择定位提供者
        try {
            // GPS wins when both providers are enabled; with neither, no updates are registered.
            val provider = when {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ->
                    LocationManager.GPS_PROVIDER
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ->
                    LocationManager.NETWORK_PROVIDER
                else -> {
                    callback(null)
                    return
                }
            }

            // Zero time and distance intervals deliver the first fix as soon as it arrives, on the
            // main thread.
            locationManager.requestLocationUpdates(
                provider,
                0, // 最小时间间隔
                0f, // 最小距离间隔
                locationListener,
                Looper.getMainLooper()
            )
            // A fix that has not come by the time the caller's screen is destroyed is no longer
            // awaited, so the provider is not kept on for a screen that is gone.
            (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = locationManager.removeUpdates(locationListener)
            })
        } catch (e: Exception) {
            // Any exception from the provider checks or the registration is reported as null
            // rather than thrown.
            callback(null)
        }
    }

}
