/*
 * Drives the home screen end to end. Profiles come from the panel's accounts or from a loopback
 * ServerSocket, and MainActivity is launched through RobolectricHost with an optional selection
 * stored first. A floating-button tap, the permission grant and running the started services lead
 * to a wait on the status text. Every start or stop counts as one started service and a restart as
 * two. Connection tests match the delay pattern or the error prefix, and rows come from the
 * GroupServerFragment's RecyclerView.
 */
package com.callario.anavpn

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.callario.anavpn.api.AccountsRepository
import com.callario.anavpn.handler.AngConfigManager
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsChangeManager
import com.callario.anavpn.handler.SettingsManager
import com.callario.anavpn.service.AnaVpnService
import com.callario.anavpn.ui.GroupServerFragment
import com.callario.anavpn.ui.HomeFragment
import com.callario.anavpn.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.RobolectricHost
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A phone-sized screen: on Robolectric's default 470dp the server list gets no height. */
@Config(qualifiers = "w411dp-h891dp")
class HomeTest : AppTestBase() {
    private lateinit var main: MainActivity
    private val fab: View get() = main.findViewById(R.id.fab)
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private val status get() = text(R.id.tv_card_connection_status)
    private val testState get() = text(R.id.tv_test_state)

    /**
     * Both the listening and the closed test ports are bound on loopback, the address the imported
     * local profiles point at.
     */
    private val localhost = InetAddress.getByName("127.0.0.1")
    /**
     * The exact texts the card shows, compared in full by status waits.
     */
    private val connected = "وضعیت اتصال: متصل"
    private val disconnected = "وضعیت اتصال: قطع"
    /**
     * Formatting the error resource with an empty argument leaves only its fixed text, which every
     * error result starts with.
     */
    private val errorPrefix get() = app.getString(R.string.connection_test_error, "")
    /**
     * The resource text before %d is escaped literally and followed by digits and "ms", so a
     * prefix P matches "P120ms". Anything after %d in the resource is not checked.
     */
    private val delayText get() = Regex(Regex.escape(app.getString(R.string.connection_test_available).substringBefore("%d")) + "\\d+ms")

    /** Signs in and imports the accounts' share links: Demo-VLESS (Frankfurt) and Demo-Trojan, both on closed ports. */
    private fun importAccounts(): List<String> {
        signIn()
        AccountsRepository.fetchAndSave(app).getOrThrow()
        // Guids come back in stored order. Other tests rely on index 0 being Demo-VLESS and index
        // 1 Demo-Trojan.
        return MmkvManager.decodeAllServerList()
    }

    /** Imports a profile pointing at 127.0.0.1:[port] and answers its guid. */
    private fun importLocal(port: Int): String {
        AngConfigManager.importBatchConfig("vless://local-uuid@127.0.0.1:$port#Local", "", true)
        // Relies on the new profile being appended at the end of the server list.
        return MmkvManager.decodeAllServerList().last()
    }

    private fun openHome(selected: String? = null) {
        // The selection is stored before launch so the activity shows it from its first start.
        selected?.let(MmkvManager::setSelectServer)
        main = RobolectricHost.launch() as MainActivity
    }

    /** Taps the button, grants the VPN permission as the host would, and runs the service. */
    private fun connect() {
        fab.performClick()
        // grantPermissionDialog returns true only when a permission request was pending for this
        // activity.
        assertTrue(RobolectricHost.grantPermissionDialog(main))
        // Exactly one service start, the connect.
        assertEquals(1, RobolectricHost.runStartedServices())
        waitUntil { status == connected }
    }

    private fun connectionTest(): String {
        main.findViewById<View>(R.id.layout_test).performClick()
        // Waits for the text to leave the testing state, so the value returned is either the delay
        // or the error.
        waitUntil { testState != app.getString(R.string.connection_test_testing) }
        return testState
    }

    /** Lets restartV2Ray's pause pass and runs its stop and start. */
    private fun runRestart() {
        // Advancing the main looper 500 ms runs the delayed step. The restart then counts as two
        // started services, the stop and the new start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(2, RobolectricHost.runStartedServices())
    }

    private fun serverList(): RecyclerView = main.supportFragmentManager.fragments
        .filterIsInstance<GroupServerFragment>().single().requireView().findViewById(R.id.recycler_view)

    private fun row(position: Int): View {
        // A view holder exists only after the RecyclerView has laid out that position, so reading
        // it before then would give null.
        waitUntil { serverList().findViewHolderForAdapterPosition(position) != null }
        return serverList().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun selectTab(itemId: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = itemId
    }

    @Test
    fun theButtonConnectsAndDisconnects() {
        openHome(importAccounts()[0])
        assertEquals(disconnected, status)

        connect()
        assertEquals(app.getString(R.string.action_stop_service), fab.contentDescription)
        assertEquals(app.getString(R.string.connection_connected), testState)
        assertTrue(AnaVpnService.core.isRunning)

        // A second tap while running stops the service, and the stop counts as one more started
        // service.
        fab.performClick()
        assertEquals(1, RobolectricHost.runStartedServices())
        waitUntil { status == disconnected }
        assertEquals(app.getString(R.string.tasker_start_service), fab.contentDescription)
        assertFalse(AnaVpnService.core.isRunning)
    }

    @Test
    fun theConnectionTestShowsTheDelayOrTheError() {
        // Port 0 picks a free port. The socket listens, so the connection test can reach it while
        // it stays open.
        ServerSocket(0, 50, localhost).use { server ->
            signIn()
            openHome(importLocal(server.localPort))
            connect()
            val delay = connectionTest()
            assertTrue(delay, delayText.matches(delay))

            // Once the socket is closed, connections to the port are refused and the next test
            // reports an error.
            server.close()
            val error = connectionTest()
            assertTrue(error, error.startsWith(errorPrefix))
        }
    }

    /** Runs the main looper for a second and asserts that the button kept full opacity, which its pulse dims. */
    private fun assertNotPulsing() {
        // The frame callback reposts itself until a second has passed, recording the lowest alpha
        // on every frame. idleFor then drives those frames, and any dip below 1f fails.
        var lowest = fab.alpha
        val end = SystemClock.uptimeMillis() + 1000
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                lowest = minOf(lowest, fab.alpha)
                if (SystemClock.uptimeMillis() < end) Choreographer.getInstance().postFrameCallback(this)
            }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1f, lowest)
    }

    @Test
    fun aDeclinedPermissionOrNoSelectedProfileStartsNothingAndEndsThePulse() {
        importAccounts()
        // The first tap is declined. The second is granted, but with nothing selected it only
        // shows the title_file_chooser toast and starts no service.
        openHome() // the profiles exist, none is selected
        fab.performClick()
        // The activity started for a result is the permission dialog. Returning RESULT_CANCELED to
        // it declines the permission.
        val dialog = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null)
        assertNotPulsing()

        fab.performClick()
        RobolectricHost.grantPermissionDialog(main)
        assertNotPulsing()
        assertEquals(app.getString(R.string.title_file_chooser), latestToast())
        assertEquals(0, RobolectricHost.runStartedServices())
        assertEquals(disconnected, status)
    }

    @Test
    fun locatingTheSelectedServerFindsItsPage() {
        openHome(importAccounts()[1])
        // Both account profiles must be shown before the locate runs.
        waitUntil { serverList().childCount == 2 }
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().locateSelectedServer()
        // No toast means the selected server was found in the list.
        assertNull(latestToast())
    }

    @Test
    fun theServerListShowsTheProfilesAndATapSelectsOne() {
        signIn()
        openHome() // imports the accounts' links itself
        waitUntil { serverList().childCount == 2 }
        val guids = MmkvManager.decodeAllServerList()
        assertEquals("Demo-VLESS", row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("127.0.0.1:10443", row(0).findViewById<TextView>(R.id.tv_statistics).text.toString())
        assertEquals("Demo-Trojan", row(1).findViewById<TextView>(R.id.tv_name).text.toString())
        // No row is marked as selected before the tap.
        assertFalse(row(0).findViewById<View>(R.id.layout_indicator).isVisible)

        row(0).performClick()
        // Whole days from now until the fixed epoch-millisecond instant, truncated by integer
        // division at 86,400,000 ms per day.
        val days = (1900238400000L - System.currentTimeMillis()) / 86_400_000L
        waitUntil { main.findViewById<View>(R.id.tv_card_server).isVisible }
        assertEquals(guids[0], MmkvManager.getSelectServer())
        assertEquals("اکانت انتخاب شده: Demo-VLESS", text(R.id.tv_card_account_name))
        assertEquals("سرور: Frankfurt", text(R.id.tv_card_server))
        assertEquals("روز باقی مانده: $days", text(R.id.tv_card_remaining_days))
        assertEquals("حجم کل: 50.0 گیگابایت", text(R.id.tv_card_total_gb))
        waitUntil { row(0).findViewById<View>(R.id.layout_indicator).isVisible }

        row(1).performClick()
        waitUntil { text(R.id.tv_card_total_gb) == "حجم کل: 20.0 گیگابایت" }
        assertEquals(guids[1], MmkvManager.getSelectServer())
        // The server line stays hidden for Demo-Trojan, as the wait above on its 20.0 total
        // confirms.
        assertFalse(main.findViewById<View>(R.id.tv_card_server).isVisible)
        assertEquals("a tap while stopped starts nothing", 0, RobolectricHost.runStartedServices())
    }

    @Test
    fun proxyOnlyModeRunsWithoutAskingForThePermission() {
        // Proxy-only mode is stored before launch, so the first tap already runs in that mode.
        MmkvManager.settingsStorage.encode(SettingsManager.PREF_MODE, SettingsManager.MODE_PROXY_ONLY)
        openHome(importAccounts()[0])
        fab.performClick()
        // Null means no permission activity was started.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        assertEquals(1, RobolectricHost.runStartedServices())
        waitUntil { status == connected }
    }

    @Test
    fun aStartThatFailsReportsStoppedAndShowsAToast() {
        signIn()
        // The selected guid names no stored profile. The service still starts, then fails and
        // reports that guid in the toast.
        openHome("no-such-guid")
        fab.performClick()
        assertTrue(RobolectricHost.grantPermissionDialog(main))
        assertEquals(1, RobolectricHost.runStartedServices())
        waitUntil { latestToast() != null }
        assertEquals("خطا در اتصال: no profile no-such-guid", latestToast())
        assertEquals(disconnected, status)
        assertEquals(app.getString(R.string.tasker_start_service), fab.contentDescription)
        assertFalse(AnaVpnService.core.isRunning)
    }

    @Test
    fun aRunningServiceRestartsOnTheNewSelection() {
        ServerSocket(0, 50, localhost).use { server ->
            val closed = importLocal(ServerSocket(0, 50, localhost).use { it.localPort })
            val listening = importLocal(server.localPort)
            signIn()
            openHome(closed)
            connect()

            // A tap on another row while running restarts on it.
            waitUntil { MmkvManager.decodeAllServerList().size == 4 && serverList().childCount == 4 }
            row(1).performClick()
            runRestart()
            waitUntil { status == connected }
            assertEquals(listening, MmkvManager.getSelectServer())
            assertTrue(delayText.matches(connectionTest()))

            // A selection made elsewhere raises the restart flag, consumed on returning home.
            MmkvManager.setSelectServer(closed)
            // The selection above is stored directly, so only this flag makes the home screen
            // restart. Leaving the home tab and returning to it consumes the flag.
            SettingsChangeManager.makeRestartService()
            selectTab(R.id.nav_accounts)
            selectTab(R.id.nav_home)
            runRestart()
            waitUntil { status == connected }
            // The restart went back to the closed profile, so the test fails with an error.
            assertTrue(connectionTest().startsWith(errorPrefix))
        }
    }
}
