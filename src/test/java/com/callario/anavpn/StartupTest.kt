/*
 * Checks what the application sets up at start and how the launcher routes. It covers the
 * application class, a WorkManager instance, the default mode and night mode, and the position
 * every app toast gets. It also checks that stored settings take precedence when
 * SettingsManager.initApp runs again, and that the launcher MainActivity finishes into the sign-in
 * screen whenever no token is stored.
 */
package com.callario.anavpn

import android.view.Gravity
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.WorkManager
import com.callario.anavpn.extension.toast
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsManager
import com.callario.anavpn.ui.LoginActivity
import com.callario.anavpn.ui.MainActivity
import host.RobolectricHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class StartupTest : AppTestBase() {

    @Test
    fun applicationStartsWithStorageWorkManagerSettingsAndToastGravity() {
        assertTrue(app is AnaVpnApplication)
        assertNotNull(WorkManager.getInstance(app))
        // The defaults written to MMKV at start: VPN mode, night mode following the system.
        assertTrue(SettingsManager.isVpnMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        app.toast("hello")
        val toast = ShadowToast.getLatestToast()
        assertEquals("hello", latestToast())
        assertEquals(Gravity.BOTTOM, toast.gravity)
        assertEquals(300, toast.yOffset)
    }

    @Test
    fun storedSettingsWinOverDefaults() {
        val settings = MmkvManager.settingsStorage
        settings.encode(SettingsManager.PREF_MODE, SettingsManager.MODE_PROXY_ONLY)
        // The night mode is stored as the text of the AppCompatDelegate constant.
        settings.encode(SettingsManager.PREF_UI_MODE_NIGHT, AppCompatDelegate.MODE_NIGHT_YES.toString())

        // initApp runs again after the values are stored, so it finds them in place of the
        // defaults it writes at start.
        SettingsManager.initApp(app)
        SettingsManager.setNightMode()

        assertFalse(SettingsManager.isVpnMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun launcherOpensSignInWithoutTokenAndMainScreenWithOne() {
        val first = RobolectricHost.launch()
        // Without a token, the launcher's MainActivity finishes at once and queues the sign-in
        // screen.
        assertTrue(first is MainActivity && first.isFinishing)
        assertTrue(RobolectricHost.openNextActivity() is LoginActivity)

        signIn()
        val main = RobolectricHost.launch()
        assertTrue(main is MainActivity && !main.isFinishing)
        assertNotNull(main.findViewById(R.id.tv_card_account_name))

        MmkvManager.clearAuthToken()
        // Clearing the token sends the next launch back to sign-in.
        assertTrue(RobolectricHost.launch().isFinishing)
        assertTrue(RobolectricHost.openNextActivity() is LoginActivity)
    }
}
