/*
 * Checks the notification list in both places it appears, the notifications tab of MainActivity
 * and the stand-alone NotificationsActivity. The cases are a filled list with its first row, an
 * empty answer from a panel serving edited data, a closed panel, and a missing token. Each empty
 * or failed case ends on the empty label, and only failures and a missing token produce a toast.
 */
package com.callario.anavpn

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.ui.MainActivity
import com.callario.anavpn.ui.NotificationsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import host.RobolectricHost
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import panel.PanelServer

class NotificationsTest : AppTestBase() {
    @get:Rule val temp = TemporaryFolder()

    /** Selects the notifications tab of the main screen (signed in and opened when not given). */
    private fun openTab(main: MainActivity = openMain()): Activity {
        // Setting selectedItemId acts like a tap on the tab; the main activity is returned so the
        // same view lookups serve both screens.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_notifications
        return main
    }

    /** The stand-alone notifications screen. */
    private fun openActivity(): Activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()

    private fun Activity.list() = findViewById<ListView>(R.id.list_notifications)
    private fun Activity.emptyLabel() = findViewById<TextView>(R.id.tv_notifications_empty)

    private fun assertListsTheNotifications(screen: Activity) {
        // Two is the number of notifications that the served data gives the first user; ?: 0 keeps
        // waiting through an adapter not yet set.
        waitUntil { (screen.list().adapter?.count ?: 0) == 2 }
        val row = screen.list().adapter.getView(0, null, screen.list())
        assertEquals("به‌روزرسانی سرورها", row.findViewById<TextView>(R.id.tv_notification_title).text.toString())
        assertEquals("سرور فرانکفورت به‌روزرسانی شد و اکنون سریع‌تر است.",
            row.findViewById<TextView>(R.id.tv_notification_body).text.toString())
        assertEquals("1403/12/30", row.findViewById<TextView>(R.id.tv_notification_date).text.toString())
        assertFalse(screen.emptyLabel().isVisible)
    }

    @Test
    fun theTabListsTheNotifications() = assertListsTheNotifications(openTab())

    @Test
    fun theActivityListsTheNotifications() {
        signIn()
        assertListsTheNotifications(openActivity())
    }

    @Test
    fun noNotificationsShowTheEmptyLabel() {
        // Copies the default data with the first user's notifications emptied; the path is
        // relative to the working directory.
        val data = JSONObject(File("stubs/panel-data.json").readText())
        data.getJSONArray("users").getJSONObject(0).put("notifications", JSONArray())
        val file = temp.newFile("panel-data.json").apply { writeText(data.toString()) }
        panel.close()
        // The field is reassigned, not only a new server started, so later uses of panel reach the
        // server with the edited data.
        panel = PanelServer(file).start()
        System.setProperty("anavpn.panel.url", panel.baseUrl)

        for (open in listOf({ openTab() }, ::openActivity)) {
            val screen = open()
            waitUntil { screen.emptyLabel().isVisible }
            // An empty answer must leave no adapter at all rather than an empty one.
            assertNull(screen.list().adapter)
        }
        assertNull(latestToast())
    }

    @Test
    fun aFailedFetchShowsTheMessageAndTheEmptyLabel() {
        signIn()
        // Read before close(), since baseUrl throws once the server is stopped.
        val port = panel.baseUrl.substringAfterLast(':')
        panel.close()
        // launch() gives a running MainActivity here because signIn stored a token.
        for (open in listOf({ openTab(RobolectricHost.launch() as MainActivity) }, ::openActivity)) {
            ShadowToast.reset()
            val screen = open()
            waitUntil { screen.emptyLabel().isVisible && latestToast() != null }
            assertTrue(latestToast(), latestToast()!!.contains(port)) // the client's message, e.g. "Failed to connect to /127.0.0.1:<port>"
        }
    }

    @Test
    fun withoutATokenTheTabAsksToSignInAndTheActivityCloses() {
        val main = openMain()
        MmkvManager.clearAuthToken()
        val tab = openTab(main)
        waitUntil { tab.emptyLabel().isVisible }
        assertEquals("لطفاً ابتدا وارد شوید", tab.emptyLabel().text.toString())

        val activity = openActivity()
        // Without a token the stand-alone screen finishes itself with a toast and sets no adapter.
        waitUntil { activity.isFinishing }
        assertNotNull(latestToast())
        assertNull(activity.list().adapter)
    }
}
