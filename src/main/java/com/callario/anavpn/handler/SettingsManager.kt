/*
 * Reads the mode and night-mode settings and seeds their defaults in the shared settings store.
 */
package com.callario.anavpn.handler

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

object SettingsManager {
    const val PREF_MODE = "pref_mode"
    const val PREF_UI_MODE_NIGHT = "pref_ui_mode_night"
    const val MODE_VPN = "VPN"
    const val MODE_PROXY_ONLY = "PROXY_ONLY"

    /** Writes the defaults of the settings that are not stored yet. */
    fun initApp(context: Context) {
        val settings = MmkvManager.settingsStorage
        if (settings.decodeString(PREF_MODE) == null) settings.encode(PREF_MODE, MODE_VPN)
        if (settings.decodeString(PREF_UI_MODE_NIGHT) == null) {
            // The night mode is stored as the text of AppCompatDelegate's int constant, and
            // setNightMode parses it back.
            settings.encode(PREF_UI_MODE_NIGHT, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.toString())
        }
    }

    /**
     * Any stored value other than PROXY_ONLY, including none, counts as VPN mode.
     */
    fun isVpnMode(): Boolean = MmkvManager.settingsStorage.decodeString(PREF_MODE) != MODE_PROXY_ONLY

    fun setNightMode() {
        // A missing or unparsable value falls back to following the system.
        val mode = MmkvManager.settingsStorage.decodeString(PREF_UI_MODE_NIGHT)?.toIntOrNull()
            ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
