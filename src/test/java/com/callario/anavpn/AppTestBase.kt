/*
 * Before each test it starts a local panel server and publishes its base URL through a system
 * property. After each test it closes that server and resets state that would otherwise carry into
 * the next test: WorkManager's and AppDatabase's static singletons, the core and its running flag,
 * and any pending SettingsChangeManager flags. Subclasses use the helpers to sign in, open the
 * main screen, poll for a condition and read the latest toast.
 */
package com.callario.anavpn

import android.app.Application
import androidx.work.impl.WorkManagerImpl
import com.callario.anavpn.api.AccountsApiService
import com.callario.anavpn.core.CoreServiceManager
import com.callario.anavpn.database.AppDatabase
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsChangeManager
import com.callario.anavpn.service.AnaVpnService
import com.callario.anavpn.ui.MainActivity
import host.RobolectricHost
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import panel.PanelServer

/** Runs the app under Robolectric against the panel stand-in, and clears what outlives a test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected lateinit var panel: PanelServer
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startPanel() {
        panel = PanelServer().start()
        // The property is set only after start(), so baseUrl holds the address the server actually
        // bound, and any code that reads "anavpn.panel.url" reaches this test's server.
        System.setProperty("anavpn.panel.url", panel.baseUrl)
    }

    @After
    fun resetProcessState() {
        panel.close()
        // Nulling these static instances makes the next test build a fresh WorkManager and
        // database for its own application instead of reusing objects built for the previous one.
        clearStatic(WorkManagerImpl::class.java, "sDefaultInstance")
        clearStatic(WorkManagerImpl::class.java, "sDelegatedInstance")
        clearStatic(AppDatabase::class.java, "instance")
        AnaVpnService.core.stop()
        CoreServiceManager.serviceRunning.value = false
        // Consuming both flags drains whatever a test raised, so the next test starts with no
        // restart or tab setup pending.
        SettingsChangeManager.consumeRestartService()
        SettingsChangeManager.consumeSetupGroupTab()
    }

    /**
     * set(null, null) works only on a static field, and getDeclaredField throws
     * NoSuchFieldException if the name is absent.
     */
    private fun clearStatic(owner: Class<*>, field: String) =
        owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)

    /** Stores a token of the stand-in's sample user, as signing in does. */
    protected fun signIn() {
        MmkvManager.setAuthToken(AccountsApiService.login("demo", "demo1234").getOrThrow())
    }

    /** Signs in and opens the launcher, which is then the main screen. */
    protected fun openMain(): MainActivity {
        signIn()
        return RobolectricHost.launch() as MainActivity
    }

    /**
     * check throws IllegalStateException("timed out") when RobolectricHost.waitUntil returns
     * false.
     */
    protected fun waitUntil(condition: () -> Boolean) =
        check(RobolectricHost.waitUntil(condition = condition)) { "timed out" }

    protected fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}
