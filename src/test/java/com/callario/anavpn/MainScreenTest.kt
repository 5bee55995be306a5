/*
 * Checks the bottom navigation of MainActivity, whose tab fragments are found by the tag tab_<item
 * id>. Only home exists after sign-in, other tabs are created when first selected, and afterwards
 * exactly the selected one is not hidden. It also checks that the refresh and clipboard-import
 * menu items exist only while the accounts tab is selected, and that clicking them gives their
 * toasts and stores the imported server.
 */
package com.callario.anavpn

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.ui.AccountsFragment
import com.callario.anavpn.ui.HomeFragment
import com.callario.anavpn.ui.MainActivity
import com.callario.anavpn.ui.NotificationsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainScreenTest : AppTestBase() {
    /**
     * Maps each item id to the fragment class that its tab must hold.
     */
    private val tabs = mapOf(
        R.id.nav_home to HomeFragment::class.java,
        R.id.nav_accounts to AccountsFragment::class.java,
        R.id.nav_notifications to NotificationsFragment::class.java,
    )

    private fun MainActivity.tab(itemId: Int): Fragment? = supportFragmentManager.findFragmentByTag("tab_$itemId")

    private fun MainActivity.select(itemId: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = itemId
        waitUntil { true }
    }

    @Test
    fun afterSignInTheMainScreenOpensOnHome() {
        val main = openMain()
        assertEquals(R.id.nav_home, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        val home = main.tab(R.id.nav_home)
        assertTrue(home is HomeFragment && home.isVisible)
        assertNull(main.tab(R.id.nav_accounts))
        assertNull(main.tab(R.id.nav_notifications))
    }

    @Test
    fun eachTabShowsItsFragmentAndHidesTheOthers() {
        val main = openMain()
        // The sequence returns to home and then accounts, so fragments made earlier must be shown
        // again and the rest hidden; continue skips tabs never opened.
        for (shown in listOf(R.id.nav_accounts, R.id.nav_notifications, R.id.nav_home, R.id.nav_accounts)) {
            main.select(shown)
            for ((itemId, cls) in tabs) {
                val fragment = main.tab(itemId) ?: continue
                assertTrue(cls.isInstance(fragment))
                assertEquals("tab $itemId while $shown is selected", itemId != shown, fragment.isHidden)
            }
            assertTrue(tabs.getValue(shown).isInstance(main.tab(shown)))
        }
    }

    @Test
    fun accountsMenuShowsOnlyOnTheAccountsTabAndDrivesTheFragment() {
        val main = openMain()
        waitUntil { MmkvManager.decodeAllServerList().size == 2 } // the home page's own fetch
        fun menu() = shadowOf(main).optionsMenu
        // There is no refresh item on the home tab; ?. also accepts a menu that was never built.
        assertNull(menu()?.findItem(R.id.action_refresh_accounts))

        main.select(R.id.nav_accounts)
        assertNotNull(menu()?.findItem(R.id.action_refresh_accounts))
        assertNotNull(menu()?.findItem(R.id.action_import_clipboard))

        assertNull(latestToast())
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh_accounts))
        waitUntil { latestToast() == "حساب‌ها بروزرسانی شدند" }

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // One vless link, so the count toast reads 1 and the two servers stored by the home fetch
        // become 3.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "vless://u1@10.0.0.9:443#Clip"))
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_import_clipboard))
        waitUntil { latestToast() == app.getString(R.string.title_import_config_count, 1) } // shown after the store
        assertEquals(3, MmkvManager.decodeAllServerList().size)

        // Leaving the accounts tab must remove its menu items again.
        main.select(R.id.nav_home)
        assertNull(menu()?.findItem(R.id.action_refresh_accounts))
    }
}
