/*
 * Handles start and stop intents. Every start first tears down any running core and tunnel, then
 * reads the selected profile and brings both up. Any failure tears them down again and stops the
 * service. serviceRunning is set only after the core starts and is cleared on every stop.
 */
package com.callario.anavpn.service

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.callario.anavpn.core.CoreServiceManager
import com.callario.anavpn.extension.toastError
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsManager
import java.net.InetAddress
import proxycore.ProxyCore

/**
 * Runs the proxy core for the selected profile: in VPN mode behind a tunnel that it establishes,
 * in proxy-only mode without one. The core and the tunnel belong to the process, so a stop
 * command reaches them whichever instance handles it.
 */
class AnaVpnService : VpnService() {
    companion object {
        const val ACTION_STOP = "com.callario.anavpn.action.STOP"

        /**
         * Kept in the companion so that MainViewModel measures delay through the same core.
         */
        val core = ProxyCore()
        private var tunnel: ParcelFileDescriptor? = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            stopCore()
            stopSelf()
            return START_NOT_STICKY
        }
        try {
            startCore()
            CoreServiceManager.serviceRunning.value = true
        } catch (e: Exception) {
            stopCore()
            toastError("خطا در اتصال: ${e.message}")
            stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun startCore() {
        // Stopping first lets a start for a new selection replace the running session rather than
        // open a second tunnel.
        stopCore()
        val guid = MmkvManager.getSelectServer() ?: throw IllegalStateException("no server selected")
        val profile = MmkvManager.decodeServerConfig(guid) ?: throw IllegalStateException("no profile $guid")
        if (SettingsManager.isVpnMode()) {
            // establish answers null when the user has not granted VPN consent, and that is raised
            // as an error here.
            tunnel = Builder()
                .setSession(profile.remarks)
                .setMtu(1500)
                .addAddress(InetAddress.getByName("10.10.14.1"), 30)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                .establish() ?: throw IllegalStateException("VPN permission not granted")
        }
        core.start(profile.server, profile.serverPort)
    }

    private fun stopCore() {
        core.stop()
        tunnel?.close()
        tunnel = null
        // LiveData.value must be set on the main thread, where onStartCommand and onRevoke run.
        CoreServiceManager.serviceRunning.value = false
    }

    override fun onRevoke() {
        stopCore()
        stopSelf()
    }
}
