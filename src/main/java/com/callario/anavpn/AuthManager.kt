/*
 * Logs the user out from anywhere: it drops the stored auth token, then sends the user to the
 * login screen with a fresh task.
 */
package com.callario.anavpn

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.ui.LoginActivity

object AuthManager {
    fun performGlobalLogout() {
        MmkvManager.clearAuthToken()

        // Posting to the main looper lets this run from a network thread, such as the HTTP
        // interceptor. NEW_TASK is needed because the application Context is not an Activity, and
        // CLEAR_TASK removes the existing back stack.
        Handler(Looper.getMainLooper()).post {
            val context = AnaVpnApplication.application
            val intent = Intent(context, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }
}
