/*
 * Hosts the bottom-navigation tabs as fragments that are added once and then hidden or shown, so
 * each keeps its state. The options menu depends on the current tab, and its two account actions
 * are forwarded to the Accounts tab. navigateToHome selects the home item, which runs showTab
 * through the listener.
 */
package com.callario.anavpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.callario.anavpn.R
import com.callario.anavpn.databinding.ActivityMainBinding
import com.callario.anavpn.handler.MmkvManager

class MainActivity : AppCompatActivity() {
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * onCreateOptionsMenu reads this; showTab updates it and then invalidates the menu so that the
     * menu is rebuilt for the new tab.
     */
    private var currentTab = R.id.nav_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher screen: without a stored token the sign-in screen opens instead.
        if (MmkvManager.getAuthToken() == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        setContentView(binding.root)
        // Returning true lets the bar mark the item as selected.
        binding.bottomNav.setOnItemSelectedListener { showTab(it.itemId); true }
        showTab(binding.bottomNav.selectedItemId)
    }

    /**
     * Shows the tab's fragment and hides the others, so each keeps its state and gets
     * onHiddenChanged. Only the tabs are hidden: the home page's server pages live in the same
     * manager.
     */
    private fun showTab(itemId: Int) {
        // A tag of the form "tab_" plus the item id finds the tab again and tells tabs apart from
        // the other fragments in this manager.
        val tag = "tab_$itemId"
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments
            .filter { it.tag?.startsWith("tab_") == true && it.tag != tag && !it.isHidden }
            .forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            transaction.add(R.id.fragment_container, newTab(itemId), tag)
        } else {
            transaction.show(fragment)
        }
        // commitNow applies the hide and show at once, so the tabs get onHiddenChanged inside this
        // call, before currentTab and the menu change.
        transaction.commitNow()
        currentTab = itemId
        invalidateOptionsMenu()
    }

    /**
     * Any id other than the two named tabs, home included, gets a HomeFragment.
     */
    private fun newTab(itemId: Int): Fragment = when (itemId) {
        R.id.nav_accounts -> AccountsFragment()
        R.id.nav_notifications -> NotificationsFragment()
        else -> HomeFragment()
    }

    private val accountsFragment
        get() = supportFragmentManager.findFragmentByTag("tab_${R.id.nav_accounts}") as? AccountsFragment

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (currentTab == R.id.nav_accounts) menuInflater.inflate(R.menu.menu_accounts, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh_accounts -> {
                // If the Accounts tab is not found the item does nothing, yet it still counts as
                // handled.
                accountsFragment?.fetchFromApi()
                true
            }
            R.id.action_import_clipboard -> {
                accountsFragment?.importFromClipboard()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun navigateToHome() {
        binding.bottomNav.selectedItemId = R.id.nav_home
    }

    fun showLoading() {
        binding.progressBar.isVisible = true
    }

    fun hideLoading() {
        binding.progressBar.isVisible = false
    }
}
