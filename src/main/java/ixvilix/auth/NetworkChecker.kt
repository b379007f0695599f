package ixvilix.auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ixvilix.di.get

/**
 * Utility object for checking network availability.
 */
internal object NetworkChecker {
    
    /**
     * The context is looked up on first use, so the object can be touched before dependency
     * injection is set up.
     */
    private val contextLazy = lazy { get(Context::class) }
    
    /**
     * Checks if the active network connection uses Wi-Fi or cellular transport.
     * 
     * @return true if network is available, false otherwise
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            contextLazy.value.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // With no active network the capabilities are null and the result is false; other
        // transports such as Ethernet or VPN-only count as unavailable.
        return capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } ?: false
    }
}
