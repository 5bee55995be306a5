/*
 * Each flag is read and cleared by its consume call, so a raised flag is acted on once; raising it
 * twice before a consume still gives a single true.
 */
package com.callario.anavpn.handler

/**
 * Flags raised by screens that change the selection or the profiles, and consumed by the home page
 * when it is shown again.
 */
object SettingsChangeManager {
    @Volatile private var restartService = false
    @Volatile private var setupGroupTab = false

    fun makeRestartService() {
        restartService = true
    }

    fun consumeRestartService(): Boolean = restartService.also { restartService = false }

    fun makeSetupGroupTab() {
        setupGroupTab = true
    }

    fun consumeSetupGroupTab(): Boolean = setupGroupTab.also { setupGroupTab = false }
}
