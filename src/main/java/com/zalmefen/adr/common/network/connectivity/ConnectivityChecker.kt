/*
 * Reports whether the device has an active network. It uses NetworkCapabilities on API 23 and
 * later, and the older NetworkInfo on earlier versions.
 */
package com.zalmefen.adr.common.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.zalmefen.adr.common.AppEnvironment

/**
 * The warning is suppressed because activeNetworkInfo is deprecated.
 */
@Suppress("DEPRECATION")
object ConnectivityChecker {
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val context: Context = AppEnvironment.getAppContext()
        var result = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // If the service lookup does not return a ConnectivityManager, the result stays false.
        if (connectivityManager is ConnectivityManager) {
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A missing active network or missing capabilities returns false at once.
                val activeNetwork = connectivityManager.activeNetwork ?: return false
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                        ?: return false
                // Only the transport type is checked, not whether internet access works, and only
                // Wi-Fi, cellular and Ethernet count; a network whose only transport is Bluetooth
                // gives false.
                when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } else {
                connectivityManager?.activeNetworkInfo?.isConnected ?: false
            }
        }
        return result
    }
}
