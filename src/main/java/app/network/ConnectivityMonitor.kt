package app.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a network connection.
 */
class ConnectivityMonitor(context: Context) {

    private val manager = context.getSystemService(ConnectivityManager::class.java)

    @Suppress("DEPRECATION")
    fun isOnline() = manager.activeNetworkInfo?.isConnected == true
}
