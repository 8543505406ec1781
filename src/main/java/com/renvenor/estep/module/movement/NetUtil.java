/*
 * Reports whether the device has a usable network by asking ConnectivityManager, with a separate
 * path for Android 10 and later.
 */
package com.renvenor.estep.module.movement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetUtil {
    public static boolean isNetworkAvailable(Context mContext) {
        try {
            // 获取手机所有连接管理对象
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            } else {
                // 获取NetworkInfo对象
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 and above, checks that the active network advertises internet
                    // capability; if there is no active network or no capabilities, the result is
                    // false, and validation is not checked.
                    NetworkCapabilities nw = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    return nw != null && nw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                } else {
                    // Older releases use the NetworkInfo API, and the network must be both
                    // connected and available.
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
                }
            }
        } catch (Exception e) {
            // Any exception is logged and reported as no network.
            Log.e("RENVENOR_MOVEMENT", "current network is not available");
            return false;
        }
    }

}
