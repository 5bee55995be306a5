/*
 * Starts and stops AnaVpnService by intent and holds the running flag that screens observe.
 */
package com.callario.anavpn.core

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.callario.anavpn.service.AnaVpnService

object CoreServiceManager {
    /** Whether the VPN service runs the core; set by the service on the main thread. */
    val serviceRunning = MutableLiveData(false)

    /** Starts the app's VPN service for the selected profile. */
    fun startVService(context: Context) {
        context.startService(Intent(context, AnaVpnService::class.java))
    }

    fun stopVService(context: Context) {
        // Stop is also sent with startService: onStartCommand sees ACTION_STOP, stops the core and
        // then the service itself.
        context.startService(Intent(context, AnaVpnService::class.java).setAction(AnaVpnService.ACTION_STOP))
    }
}
