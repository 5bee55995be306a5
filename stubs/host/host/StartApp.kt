/*
 * The start run: the Robolectric host launches the app from the manifest's launcher activity
 * against the panel stand-in, signs in as its sample user, picks the first account, connects, and
 * prints what the main screen shows. Run by the README's start command; not part of the tests.
 */
package host

import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import com.callario.anavpn.R
import com.callario.anavpn.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import panel.PanelServer

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        PanelServer().start().use { panel ->
            System.setProperty("anavpn.panel.url", panel.baseUrl)
            val app = shadowOf(RuntimeEnvironment.getApplication())
            RobolectricHost.launch()
            val login = checkNotNull(RobolectricHost.openNextActivity()) { "no sign-in screen" }
            println("Sign-in screen: ${login.javaClass.simpleName}; signing in as demo")
            login.findViewById<EditText>(R.id.et_username).setText("demo")
            login.findViewById<EditText>(R.id.et_password).setText("demo1234")
            login.findViewById<TextView>(R.id.btn_login).performClick()
            check(RobolectricHost.waitUntil { app.peekNextStartedActivity() != null }) { "sign-in did not finish" }

            val main = RobolectricHost.openNextActivity() as MainActivity
            val list = { main.findViewById<ListView>(R.id.list_accounts) }
            val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
            nav.selectedItemId = R.id.nav_accounts
            RobolectricHost.waitUntil { (list().adapter?.count ?: 0) >= 2 }
            list().adapter.getView(0, null, list()).findViewById<TextView>(R.id.btn_select_account).performClick()

            main.findViewById<android.view.View>(R.id.fab).performClick()
            RobolectricHost.grantPermissionDialog(main)
            RobolectricHost.waitUntil { RobolectricHost.runStartedServices() > 0 }
            val status = main.findViewById<TextView>(R.id.tv_card_connection_status)
            RobolectricHost.waitUntil(3_000) { status.text.contains("متصل") && !status.text.contains("قطع") }

            println("== Main screen: selected account")
            for (id in listOf(R.id.tv_card_account_name, R.id.tv_card_server, R.id.tv_card_remaining_days,
                    R.id.tv_card_total_gb, R.id.tv_card_connection_status, R.id.tv_test_state)) {
                main.findViewById<TextView>(id).takeIf { it.isVisible }?.let { println("  ${it.text}") }
            }
            nav.selectedItemId = R.id.nav_accounts
            RobolectricHost.waitUntil { list().adapter != null }
            println("== Accounts")
            for (i in 0 until list().adapter.count) {
                val row = list().adapter.getView(i, null, list())
                val texts = listOf(R.id.tv_account_name, R.id.chip_active, R.id.tv_server, R.id.tv_remaining_days, R.id.tv_total_gb)
                    .map { row.findViewById<TextView>(it) }.filter { it.isVisible }.map { it.text }
                println("  ${i + 1}. ${texts.joinToString(" | ")}")
            }
        }
    }
}
