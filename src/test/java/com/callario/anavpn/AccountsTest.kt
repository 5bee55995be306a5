/*
 * Robolectric tests of the accounts flow against a panel server. They cover refreshing from the
 * panel, importing the clipboard, selecting an account's profile and showing account details, each
 * on the Accounts tab of MainActivity and on the stand-alone AccountsActivity, plus the
 * repository's failure and matching rules. Rows are read by rendering each adapter view, and
 * toastOf waits on the toast count so that background work has finished before anything is
 * asserted.
 */
package com.callario.anavpn

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.callario.anavpn.api.AccountsRepository
import com.callario.anavpn.database.AccountDao
import com.callario.anavpn.database.AppDatabase
import com.callario.anavpn.database.entities.VpnAccountEntity
import com.callario.anavpn.handler.AngConfigManager
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsChangeManager
import com.callario.anavpn.ui.AccountsActivity
import com.callario.anavpn.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import panel.PanelServer
import java.io.File
import java.net.ConnectException

class AccountsTest : AppTestBase() {
    private companion object {
        const val VLESS_EXPIRY = 1_900_238_400_000L // 2030-03-20 12:00 UTC
        /**
         * Must equal the trojan account's expiry on the panel, since panelRows derives the
         * expected days-left text from it.
         */
        const val TROJAN_EXPIRY = 1_893_412_800_000L
        const val UPDATED = "حساب‌ها بروزرسانی شدند"
        // AccountsActivity's own literals, copied verbatim with their escapes.
        const val ACTIVITY_UPDATED = "\u00d8\u00ad\u00d8\u00b3\u00d8\u00a7\u00d8\u00a8\u00e2\u20ac\u0152\u00d9\u2021\u00d8\u00a7 \u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00d8\u00b2\u00d8\u00b1\u00d8\u00b3\u00d8\u00a7\u00d9\u2020\u00db\u0152 \u00d8\u00b4\u00d8\u00af\u00d9\u2020\u00d8\u00af"
        const val ACTIVITY_EMPTY_CLIPBOARD = "\u00da\u00a9\u00d9\u201e\u00db\u0152\u00d9\u00be\u00e2\u20ac\u0152\u00d8\u00a8\u00d9\u02c6\u00d8\u00b1\u00d8\u00af \u00d8\u00ae\u00d8\u00a7\u00d9\u201e\u00db\u0152 \u00d8\u00a7\u00d8\u00b3\u00d8\u00aa"
        const val ACTIVITY_SIGN_IN = "\u00d9\u201e\u00d8\u00b7\u00d9\u0081\u00d8\u00a7\u00d9\u2039 \u00d8\u00a7\u00d8\u00a8\u00d8\u00aa\u00d8\u00af\u00d8\u00a7 \u00d9\u02c6\u00d8\u00a7\u00d8\u00b1\u00d8\u00af \u00d8\u00b4\u00d9\u02c6\u00db\u0152\u00d8\u00af"
        const val ACTIVITY_ACTIVE = "\u00d9\u0081\u00d8\u00b9\u00d8\u00a7\u00d9\u201e \u00e2\u0153\u201c"
        const val ACTIVITY_DAYS = "\u00d8\u00b1\u00d9\u02c6\u00d8\u00b2"
        /**
         * Two share links and a subscription URL: the importer counts the two links as profiles,
         * while the URL adds a subscription and no row.
         */
        const val CLIP = "vless://aaaa-1111@one.example:443?security=none#ClipA\n" +
            "ss://YWVzLTI1Ni1nY206c2VjcmV0@two.example:8388#ClipB\n" +
            "https://sub.example/s/abc"
        // An account row that the panel does not know.
        val GONE = VpnAccountEntity(999, "gone@panel.example", "no-profile-uuid", null, null, null, null, VLESS_EXPIRY, 5, null)
    }

    /**
     * Built anew on each use over the app's shared database instance.
     */
    private val dao get() = AccountDao(AppDatabase.getInstance(app))
    private fun profiles() = MmkvManager.decodeAllServerList()
    /**
     * Truncates to whole days; the expected text is computed when asserted, close to when the row
     * was drawn.
     */
    private fun daysLeft(expiry: Long) = ((expiry - System.currentTimeMillis()) / 86_400_000L).toInt()

    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<ListView>(R.id.list_accounts)
        // getView without a recycled view builds each row fresh, so every adapter item is checked,
        // not only the rows on screen.
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    }

    /** The texts that a row shows: name, then server, days left and total when shown. */
    private fun View.texts() = listOf(R.id.tv_account_name, R.id.tv_server, R.id.tv_remaining_days, R.id.tv_total_gb)
        .map { findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    /**
     * The expected visible texts of each row; the trojan row shows no server, so its list has one
     * entry fewer.
     */
    private fun panelRows() = listOf(
        listOf("Demo-VLESS", "سرور: Frankfurt", "روز باقی مانده: ${daysLeft(VLESS_EXPIRY)}", "حجم کل: 50.0 گیگابایت"),
        listOf("Demo-Trojan", "روز باقی مانده: ${daysLeft(TROJAN_EXPIRY)}", "حجم کل: 20.0 گیگابایت"),
    )

    private fun bottomNav(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.bottom_nav)

    /** Opens the main screen, lets its home tab import the panel's accounts, then shows the Accounts tab. */
    private fun openAccountsTab(beforeShowing: () -> Unit = {}): MainActivity {
        val main = openMain()
        // The home tab imports on its own when shown, and waiting for both profiles keeps later
        // counts from racing that import.
        waitUntil { profiles().size == 2 }
        // Runs between the import and the tab switch, so its changes are in place when the
        // Accounts tab first loads.
        beforeShowing()
        bottomNav(main).selectedItemId = R.id.nav_accounts
        return main
    }

    /**
     * setup drives the activity through create, start and resume.
     */
    private fun openAccountsActivity(): AccountsActivity = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()

    /** Stores [GONE] beside the accounts already stored. */
    private fun addGone() = dao.saveVpnAccounts(dao.getVpnAccounts() + GONE)

    /** Signs in, imports the panel's accounts, stores [GONE] beside them and opens the stand-alone screen. */
    private fun openAccountsActivityWithGone(): AccountsActivity {
        signIn()
        // getOrThrow fails the test at once if the fetch went wrong.
        AccountsRepository.fetchAndSave(app).getOrThrow()
        addGone()
        return openAccountsActivity()
    }

    /** Runs the action, waits for the toast that it shows and answers its text. */
    private fun toastOf(action: () -> Unit): String? {
        // The count is taken before the action, so a toast from an earlier step is not mistaken
        // for this one.
        val shown = ShadowToast.shownToastCount()
        action()
        waitUntil { ShadowToast.shownToastCount() > shown }
        return latestToast()
    }

    private fun setClipboard(text: String) =
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", text))

    /**
     * single fails the test when no row, or more than one row, has that name.
     */
    private fun rowNamed(screen: Activity, name: String) = rows(screen).single { it.texts().first() == name }

    private fun openDetails(row: View): AlertDialog {
        row.findViewById<Button>(R.id.btn_view_details).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The details load after the dialog opens, and the hidden progress bar marks the load as
        // done.
        waitUntil { dialog.findViewById<View>(R.id.progress_details).visibility == View.GONE }
        return dialog
    }

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun AlertDialog.details() = listOf(
        R.id.tv_email_value, R.id.tv_status_value, R.id.tv_expiry_days_value, R.id.tv_expiry_date_value,
        R.id.tv_total_value, R.id.tv_used_value, R.id.tv_remaining_value,
    ).map { text(it) }

    private fun AlertDialog.error(): String {
        // An error counts only when the content block is hidden, so that is asserted before the
        // message is read.
        assertEquals(View.GONE, findViewById<View>(R.id.layout_details_content).visibility)
        return text(R.id.tv_details_error)
    }

    // ─── Refresh ───

    @Test
    fun fragmentRefreshSavesTheAccountsAndSaysUpdated() {
        // The home tab has imported both accounts; the stored accounts are dropped to see them saved again.
        val main = openAccountsTab { dao.clearAll() }
        // Before the refresh each row shows only its name; server, days and total appear once the
        // accounts are stored again.
        assertEquals(listOf(listOf("Demo-VLESS"), listOf("Demo-Trojan")), rows(main).map { it.texts() })

        assertEquals(UPDATED, toastOf { shadowOf(main).clickMenuItem(R.id.action_refresh_accounts) })

        assertEquals(listOf(101, 102), dao.getVpnAccounts().map { it.id })
        // The refresh does not duplicate the profiles that the home tab imported.
        assertEquals(2, profiles().size)
        assertEquals(panelRows(), rows(main).map { it.texts() })
    }

    @Test
    fun activityRefreshImportsTheAccountsAndASecondAddsNone() {
        signIn()
        val screen = openAccountsActivity()

        // The first refresh reports how many profiles it imported; the second finds nothing new
        // and shows the plain updated text.
        assertEquals(app.getString(R.string.title_import_config_count, 2), toastOf { shadowOf(screen).clickMenuItem(R.id.action_refresh_accounts) })
        assertEquals(listOf(101, 102), dao.getVpnAccounts().map { it.id })
        // Profiles keep the order of the panel's accounts.
        assertEquals(listOf("Demo-VLESS", "Demo-Trojan"), profiles().map { MmkvManager.decodeServerConfig(it)!!.remarks })
        assertEquals(panelRows(), rows(screen).map { it.texts() })

        assertEquals(ACTIVITY_UPDATED, toastOf { shadowOf(screen).clickMenuItem(R.id.action_refresh_accounts) })
        assertEquals(2, profiles().size)
        assertEquals(panelRows(), rows(screen).map { it.texts() })
    }

    // ─── Clipboard ───

    @Test
    fun fragmentImportsTheClipboard() {
        val main = openAccountsTab()

        setClipboard("")
        assertEquals("کلیپ‌بورد خالی است", toastOf { shadowOf(main).clickMenuItem(R.id.action_import_clipboard) })
        assertEquals(2, profiles().size)

        setClipboard(CLIP)
        // Only the two links count; the subscription URL adds no profile and no row.
        assertEquals(app.getString(R.string.title_import_config_count, 2), toastOf { shadowOf(main).clickMenuItem(R.id.action_import_clipboard) })
        assertEquals(4, profiles().size)
        // Clipboard profiles come after the panel's, in the order of the clip's lines.
        assertEquals(listOf("Demo-VLESS", "Demo-Trojan", "ClipA", "ClipB"), rows(main).map { it.texts().first() })
    }

    @Test
    fun activityImportsTheClipboard() {
        val screen = openAccountsActivity()

        setClipboard("")
        assertEquals(ACTIVITY_EMPTY_CLIPBOARD, toastOf { shadowOf(screen).clickMenuItem(R.id.action_import_clipboard) })
        // Nobody is signed in here, so the screen starts with no profiles.
        assertEquals(0, profiles().size)

        setClipboard(CLIP)
        assertEquals(app.getString(R.string.title_import_config_count, 2), toastOf { shadowOf(screen).clickMenuItem(R.id.action_import_clipboard) })
        assertEquals(listOf("ClipA", "ClipB"), rows(screen).map { it.texts().first() })
    }

    // ─── Selection ───

    /** Taps the select button of the row that lists [GONE], which no profile holds: it answers the toast. */
    private fun selectGone(screen: Activity) =
        toastOf { rowNamed(screen, GONE.email!!).findViewById<Button>(R.id.btn_select_account).performClick() }

    @Test
    fun fragmentSelectionSelectsTheProfileAndShowsHome() {
        val main = openAccountsTab(::addGone)
        // A failed selection keeps the Accounts tab open.
        assertEquals(app.getString(R.string.toast_failure), selectGone(main))
        assertEquals(null, MmkvManager.getSelectServer())
        assertEquals(R.id.nav_accounts, bottomNav(main).selectedItemId)

        // Row 1 is Demo-Trojan, the second panel account, so its profile is the second guid.
        rows(main)[1].findViewById<Button>(R.id.btn_select_account).performClick()

        assertEquals(profiles()[1], MmkvManager.getSelectServer())
        assertEquals(R.id.nav_home, bottomNav(main).selectedItemId)
        // Going home goes through showTab, so the home tab is shown and the Accounts tab is hidden
        // rather than removed.
        assertFalse(main.supportFragmentManager.findFragmentByTag("tab_${R.id.nav_home}")!!.isHidden)
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab_${R.id.nav_accounts}")!!.isHidden)
    }

    @Test
    fun activitySelectionSelectsTheProfileRaisesTheFlagsAndCloses() {
        val screen = openAccountsActivityWithGone()
        assertEquals(app.getString(R.string.toast_failure), selectGone(screen))
        assertEquals(null, MmkvManager.getSelectServer())
        assertFalse(screen.isFinishing)

        rows(screen)[1].findViewById<Button>(R.id.btn_select_account).performClick()

        assertEquals(profiles()[1], MmkvManager.getSelectServer())
        // Instead of switching tabs, the stand-alone screen raises both flags and finishes;
        // consuming them here also clears them.
        assertTrue(SettingsChangeManager.consumeRestartService())
        assertTrue(SettingsChangeManager.consumeSetupGroupTab())
        assertTrue(screen.isFinishing)
    }

    // ─── Details ───

    @Test
    fun fragmentDetailsShowTheAccountOrTheReason() {
        val main = openAccountsTab(::addGone)

        // The expected values are email, status, days left, the Jalali expiry date, then total,
        // used and remaining traffic with two decimals.
        assertEquals(
            listOf("demo-fra@panel.example", "فعال ✓", "${daysLeft(VLESS_EXPIRY)} روز", "1408/12/30", "50.00 GB", "12.50 GB", "37.50 GB"),
            openDetails(rowNamed(main, "Demo-VLESS")).details()
        )
        // An account the panel does not know shows the panel's error text.
        assertEquals("Account not found.", openDetails(rowNamed(main, GONE.email!!)).error())
        MmkvManager.clearAuthToken()
        // With the token gone, the details show the no-token message.
        assertEquals("لطفاً ابتدا وارد شوید", openDetails(rowNamed(main, "Demo-VLESS")).error())
    }

    @Test
    fun activityDetailsShowTheAccountOrTheReason() {
        val screen = openAccountsActivityWithGone()

        assertEquals(
            // 2030-03-20 is the last day (30 Esfand) of the leap year 1408.
            listOf("demo-fra@panel.example", ACTIVITY_ACTIVE, "${daysLeft(VLESS_EXPIRY)} $ACTIVITY_DAYS", "1408/12/30", "50.00 GB", "12.50 GB", "37.50 GB"),
            openDetails(rowNamed(screen, "Demo-VLESS")).details()
        )
        assertEquals("Account not found.", openDetails(rowNamed(screen, GONE.email!!)).error())
        MmkvManager.clearAuthToken()
        // The stand-alone screen shows its own sign-in literal here.
        assertEquals(ACTIVITY_SIGN_IN, openDetails(rowNamed(screen, "Demo-VLESS")).error())
    }

    // ─── Repository rules ───

    @Test
    fun repositoryFailsWithoutATokenAndPassesOnAFailedFetch() {
        // Without a token the repository fails with the no-token message before any request.
        assertEquals("لطفاً ابتدا وارد شوید", AccountsRepository.fetchAndSave(app).exceptionOrNull()?.message)

        signIn()
        panel.forgetTokens()
        // After the panel forgets its tokens it rejects the stored one, and the HTTP status
        // becomes the message.
        assertEquals("HTTP 401", AccountsRepository.fetchAndSave(app).exceptionOrNull()?.message)

        MmkvManager.setAuthToken("any") // the 401 signed the user out
        panel.close()
        // With the panel closed, the connection exception itself is returned.
        assertTrue(AccountsRepository.fetchAndSave(app).exceptionOrNull() is ConnectException)

        // None of the failures stored accounts or profiles, since each returned before the
        // database writes.
        assertEquals(emptyList<VpnAccountEntity>(), dao.getVpnAccounts())
        assertEquals(emptyList<String>(), profiles())
    }

    @Test
    fun repositoryImportsOnlyAccountsThatNoProfileMatches() {
        signIn()
        // This profile's password is the uuid of the Demo-VLESS account, so only Demo-Trojan is
        // left to import.
        AngConfigManager.importBatchConfig("vless://3f8a1c2e-5b7d-4e9f-8a6c-1d2e3f4a5b6c@other.example:443#Mine", "", true)

        assertEquals(1, AccountsRepository.fetchAndSave(app).getOrThrow())

        // Mine keeps its remarks, and no profile named Demo-VLESS is created.
        assertEquals(listOf("Mine", "Demo-Trojan"), profiles().map { MmkvManager.decodeServerConfig(it)!!.remarks })
    }

    @Test
    fun repositoryStoresTheNullFieldsOfAnAccountAsNull() {
        // The stand-in answers null for each field that its data leaves out.
        val data = File.createTempFile("panel", ".json").apply { deleteOnExit() }
        // A single user whose one account has only an id and a server whose name and url are null.
        data.writeText("""{"users": [{"username": "demo", "password": "demo1234", "app_account": {"id": 7, "username": "demo"},
            "accounts": [{"id": 5, "server": {"id": 1, "name": null, "url": null}}]}]}""")
        panel.close()
        // The new server replaces the one from setup, and the system property points the app at
        // its URL.
        panel = PanelServer(data).start()
        System.setProperty("anavpn.panel.url", panel.baseUrl)
        signIn()

        // An account without a link imports nothing, so the count is 0.
        assertEquals(0, AccountsRepository.fetchAndSave(app).getOrThrow())

        val stored = dao.getVpnAccounts().single()
        // JSON nulls must be stored as null, not as the text "null" or as empty strings.
        assertEquals(listOf<String?>(null, null, null, null, null, null, null),
            listOf(stored.email, stored.uuid, stored.v2rayLink, stored.subId, stored.inboundRemark, stored.server?.name, stored.server?.url))
    }
}
