/*
 * Shows a list of VPN accounts that merges the saved server profiles read through MmkvManager with
 * accounts from the local database, and lets the user select one or open a details dialog for it.
 * loadAccounts rebuilds the whole list into a new AccountAdapter. It runs on creation, and again
 * after an API refresh or a clipboard import that adds anything. Network and import work runs on
 * Dispatchers.IO inside lifecycleScope and switches to Main before touching views or toasts.
 * Picking a different account stores its guid, asks SettingsChangeManager for a service restart
 * and a group-tab setup, then closes the screen.
 */
package com.callario.anavpn.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.callario.anavpn.R
import com.callario.anavpn.api.AccountsApiService
import com.callario.anavpn.api.AccountsRepository
import com.callario.anavpn.database.AccountDao
import com.callario.anavpn.database.AppDatabase
import com.callario.anavpn.databinding.FragmentAccountsBinding
import com.callario.anavpn.extension.toast
import com.callario.anavpn.extension.toastError
import com.callario.anavpn.handler.AngConfigManager
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsChangeManager
import com.callario.anavpn.util.Utils
import com.callario.anavpn.util.toJalaliFromGregorianString
import com.google.android.material.chip.Chip

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountsActivity : BaseActivity() {

    /**
     * The binding is inflated on first access, which is the setContentViewWithToolbar call in
     * onCreate, so every later view lookup uses this same layout.
     */
    private val binding by lazy { FragmentAccountsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithToolbar(binding.root)
        // The list is filled once here from stored data and is not fetched from the API. The
        // refresh menu item does that.
        loadAccounts()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_accounts, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled items return true to consume the click; any other item is passed to the
        // base class.
        return when (item.itemId) {
            R.id.action_refresh_accounts -> {
                fetchFromApi()
                true
            }
            R.id.action_import_clipboard -> {
                importFromClipboard()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Load accounts from MMKV profiles + the accounts database.
     */
    fun loadAccounts() {
        // Profiles and database accounts are joined on one key: a profile's password field is
        // compared with an account's uuid.
        val db = AppDatabase.getInstance(this)
        val vpnAccounts = AccountDao(db).getVpnAccounts()
        // Only used to mark which row is the current selection; the comparison is against the
        // profile guid, not the uuid.
        val selectedGuid = MmkvManager.getSelectServer()
        val allGuids = MmkvManager.decodeAllServerList()

        val items = mutableListOf<AccountDisplayItem>()

        // All saved profiles, matched with database accounts by uuid
        for (guid in allGuids) {
            // Guids whose stored config cannot be decoded are skipped, so they never appear as
            // rows.
            val profile = MmkvManager.decodeServerConfig(guid) ?: continue
            // find returns the first database account with an equal uuid. If several share one,
            // only that first account's server, days and traffic are shown.
            val dbAccount = vpnAccounts.find { it.uuid == profile.password }
            items.add(
                AccountDisplayItem(
                    guid = guid,
                    uuid = profile.password,
                    accountId = dbAccount?.id,
                    name = profile.remarks,
                    serverName = dbAccount?.server?.name,
                    remainingDays = dbAccount?.let { calculateRemainingDays(it.expiryTime) },
                    totalGb = dbAccount?.totalGb ?: 0,
                    isSelected = guid == selectedGuid,
                )
            )
        }

        // Database accounts without a matching profile, shown only when they have an email
        for (dbAccount in vpnAccounts) {
            // Any uuid already listed from a profile is skipped, so an account matched above is
            // not shown twice.
            if (items.any { it.uuid == dbAccount.uuid }) continue
            val email = dbAccount.email
            if (email.isNullOrBlank()) {
                continue
            }
            items.add(
                AccountDisplayItem(
                    guid = null,
                    uuid = dbAccount.uuid,
                    accountId = dbAccount.id,
                    name = dbAccount.email ?: "-",
                    serverName = dbAccount.server?.name,
                    remainingDays = calculateRemainingDays(dbAccount.expiryTime),
                    totalGb = dbAccount.totalGb,
                    isSelected = false,
                )
            )
        }

        // A new adapter replaces the old one on every reload, so rows always reflect the current
        // profile list and selection.
        binding.listAccounts.adapter = AccountAdapter(items)
    }

    private fun fetchFromApi() {
        showLoading()
        // fetchAndSave runs off the main thread. Its Result is then handled on Main, where views
        // and toasts may be touched.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = AccountsRepository.fetchAndSave(this@AccountsActivity)
            withContext(Dispatchers.Main) {
                // The loading indicator is hidden before either branch runs, so it clears on
                // success and failure alike.
                hideLoading()
                result.onSuccess { count ->
                    if (count > 0) {
                        toast(getString(R.string.title_import_config_count, count))
                    } else {
                        toast("\u00d8\u00ad\u00d8\u00b3\u00d8\u00a7\u00d8\u00a8\u00e2\u20ac\u0152\u00d9\u2021\u00d8\u00a7 \u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00d8\u00b2\u00d8\u00b1\u00d8\u00b3\u00d8\u00a7\u00d9\u2020\u00db\u0152 \u00d8\u00b4\u00d8\u00af\u00d9\u2020\u00d8\u00af")
                    }
                    // The group tab is set up and the list reloaded even when the count is 0, so a
                    // refresh that saved nothing still redraws from stored data.
                    SettingsChangeManager.makeSetupGroupTab()
                    loadAccounts()
                }
                // On failure the list is left as it was and only the exception message is shown.
                result.onFailure { e ->
                    toastError("\u00d8\u00ae\u00d8\u00b7\u00d8\u00a7 \u00d8\u00af\u00d8\u00b1 \u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00d8\u00b2\u00d8\u00b1\u00d8\u00b3\u00d8\u00a7\u00d9\u2020\u00db\u0152: ${e.message}")
                }
            }
        }
    }

    private fun importFromClipboard() {
        // The catch covers reading the clipboard and starting the coroutine. Code that runs later
        // inside the coroutine is outside this try.
        try {
            val clipboard = Utils.getClipboard(this)
            // An empty or blank clipboard stops here, before the loading indicator is shown.
            if (clipboard.isNullOrBlank()) {
                toastError("\u00da\u00a9\u00d9\u201e\u00db\u0152\u00d9\u00be\u00e2\u20ac\u0152\u00d8\u00a8\u00d9\u02c6\u00d8\u00b1\u00d8\u00af \u00d8\u00ae\u00d8\u00a7\u00d9\u201e\u00db\u0152 \u00d8\u00a7\u00d8\u00b3\u00d8\u00aa")
                return
            }
            showLoading()
            lifecycleScope.launch(Dispatchers.IO) {
                val result = AngConfigManager.importBatchConfig(clipboard, "", true)
                withContext(Dispatchers.Main) {
                    hideLoading()
                    // The first count of the returned pair is checked first. The second count is
                    // only looked at when the first is zero, and either positive count reloads the
                    // list.
                    if (result.first > 0) {
                        toast(getString(R.string.title_import_config_count, result.first))
                        SettingsChangeManager.makeSetupGroupTab()
                        loadAccounts()
                    } else if (result.second > 0) {
                        toast("\u00d8\u00a7\u00d8\u00b4\u00d8\u00aa\u00d8\u00b1\u00d8\u00a7\u00da\u00a9 \u00d9\u02c6\u00d8\u00a7\u00d8\u00b1\u00d8\u00af \u00d8\u00b4\u00d8\u00af")
                        SettingsChangeManager.makeSetupGroupTab()
                        loadAccounts()
                    } else {
                        toastError(R.string.toast_failure)
                    }
                }
            }
        } catch (e: Exception) {
            toastError(R.string.toast_failure)
        }
    }

    private fun selectAccount(item: AccountDisplayItem) {
        // Database-only rows carry no guid, so a profile with the same uuid is looked up. If none
        // exists, a failure toast shows, nothing is selected and the screen stays open.
        val guid = item.guid ?: findProfileGuidByUuid(item.uuid) ?: return toastError(R.string.toast_failure)
        // Nothing is written and no restart is requested when the chosen guid is already selected,
        // but the screen still closes.
        if (guid != MmkvManager.getSelectServer()) {
            MmkvManager.setSelectServer(guid)
            SettingsChangeManager.makeRestartService()
            SettingsChangeManager.makeSetupGroupTab()
        }
        finish()
    }

    private fun showAccountDetails(accountId: Int) {
        // The dialog layout is inflated without a parent because AlertDialog attaches it through
        // setView.
        val dialogView = layoutInflater.inflate(R.layout.dialog_account_details, null)

        // The positive button has no listener, so it only uses AlertDialog's default dismiss.
        val dialog = AlertDialog.Builder(this)
            .setTitle("\u00d8\u00ac\u00d8\u00b2\u00db\u0152\u00db\u0152\u00d8\u00a7\u00d8\u00aa \u00d8\u00ad\u00d8\u00b3\u00d8\u00a7\u00d8\u00a8")
            .setView(dialogView)
            .setPositiveButton("\u00d8\u00a8\u00d8\u00b3\u00d8\u00aa\u00d9\u2020", null)
            .create()

        // The dialog is shown before loading starts, so its progress bar is visible while the
        // request runs.
        dialog.show()

        val progress = dialogView.findViewById<ProgressBar>(R.id.progress_details)
        val content = dialogView.findViewById<View>(R.id.layout_details_content)
        val error = dialogView.findViewById<TextView>(R.id.tv_details_error)

        lifecycleScope.launch(Dispatchers.IO) {
            val token = MmkvManager.getAuthToken()
            // Without a stored token no request is made; the progress bar is swapped for an error
            // text on Main.
            if (token == null) {
                withContext(Dispatchers.Main) {
                    progress.visibility = View.GONE
                    error.visibility = View.VISIBLE
                    error.text = "\u00d9\u201e\u00d8\u00b7\u00d9\u0081\u00d8\u00a7\u00d9\u2039 \u00d8\u00a7\u00d8\u00a8\u00d8\u00aa\u00d8\u00af\u00d8\u00a7 \u00d9\u02c6\u00d8\u00a7\u00d8\u00b1\u00d8\u00af \u00d8\u00b4\u00d9\u02c6\u00db\u0152\u00d8\u00af"
                }
                return@launch
            }

            val result = AccountsApiService.fetchAccountInfo(token, accountId)
            withContext(Dispatchers.Main) {
                // The progress bar is hidden on both outcomes; then either the content block or
                // the error text becomes visible.
                progress.visibility = View.GONE
                result.onSuccess { info ->
                    content.visibility = View.VISIBLE
                    dialogView.findViewById<TextView>(R.id.tv_email_value).text = info.email
                    val statusTv = dialogView.findViewById<TextView>(R.id.tv_status_value)
                    // The status text and its color both come from isActive: dark green when
                    // active, dark red otherwise.
                    statusTv.text = if (info.isActive) "\u00d9\u0081\u00d8\u00b9\u00d8\u00a7\u00d9\u201e \u00e2\u0153\u201c" else "\u00d8\u00ba\u00db\u0152\u00d8\u00b1\u00d9\u0081\u00d8\u00b9\u00d8\u00a7\u00d9\u201e"
                    statusTv.setTextColor(
                        if (info.isActive) getColor(android.R.color.holo_green_dark)
                        else getColor(android.R.color.holo_red_dark)
                    )
                    dialogView.findViewById<TextView>(R.id.tv_expiry_days_value).text = "${info.expiryInDays} \u00d8\u00b1\u00d9\u02c6\u00d8\u00b2"
                    // The server date string is shown converted with toJalaliFromGregorianString
                    // rather than as received.
                    dialogView.findViewById<TextView>(R.id.tv_expiry_date_value).text = info.expiryDate.toJalaliFromGregorianString()
                    // All three traffic values go through formatTraffic, so small amounts show in
                    // MB and larger ones in GB.
                    dialogView.findViewById<TextView>(R.id.tv_total_value).text = formatTraffic(info.totalGB)
                    dialogView.findViewById<TextView>(R.id.tv_used_value).text = formatTraffic(info.usedGB)
                    dialogView.findViewById<TextView>(R.id.tv_remaining_value).text = formatTraffic(info.remainingGB)
                }
                result.onFailure { e ->
                    error.visibility = View.VISIBLE
                    error.text = e.message ?: "\u00d8\u00ae\u00d8\u00b7\u00d8\u00a7 \u00d8\u00af\u00d8\u00b1 \u00d8\u00af\u00d8\u00b1\u00db\u0152\u00d8\u00a7\u00d9\u0081\u00d8\u00aa \u00d8\u00a7\u00d8\u00b7\u00d9\u201e\u00d8\u00a7\u00d8\u00b9\u00d8\u00a7\u00d8\u00aa"
                }
            }
        }
    }

    private fun findProfileGuidByUuid(uuid: String?): String? {
        // A null or blank uuid never matches, so database rows without a uuid cannot be selected.
        if (uuid.isNullOrBlank()) return null
        val allGuids = MmkvManager.decodeAllServerList()
        // Each stored profile is decoded in turn until the first one whose password equals the
        // uuid. Profiles that fail to decode count as no match.
        return allGuids.firstOrNull { guid ->
            MmkvManager.decodeServerConfig(guid)?.password == uuid
        }
    }

    private fun calculateRemainingDays(expiryTimeMillis: Long): Int? {
        // A zero or negative expiry means no expiry is known; null makes the adapter hide the days
        // line.
        if (expiryTimeMillis <= 0) return null
        val now = System.currentTimeMillis()
        val diff = expiryTimeMillis - now
        // Integer division drops partial days. An expiry 36 hours ahead gives 129,600,000 /
        // 86,400,000 = 1, and a past expiry gives 0, which is still shown.
        return if (diff > 0) (diff / (1000L * 60 * 60 * 24)).toInt() else 0
    }

    private fun formatTraffic(gb: Double): String {
        // Values under 1 GB are scaled by 1024 into MB: 0.5 becomes "512.0 MB", while 1.5 becomes
        // "1.50 GB".
        return if (gb < 1) String.format("%.1f MB", gb * 1024) else String.format("%.2f GB", gb)
    }

    private inner class AccountAdapter(
        private val items: List<AccountDisplayItem>,
    ) : BaseAdapter() {
        override fun getCount(): Int = items.size
        override fun getItem(position: Int): AccountDisplayItem = items[position]
        /**
         * Row ids are just list positions, so they are not stable across reloads.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled rows keep whatever state the previous item left. Because of that, every
            // optional view below sets its visibility in both branches.
            val view = convertView ?: layoutInflater.inflate(R.layout.item_vpn_account, parent, false)
            val item = items[position]

            view.findViewById<TextView>(R.id.tv_account_name).text = item.name

            view.findViewById<Chip>(R.id.chip_active).visibility = if (item.isSelected) View.VISIBLE else View.GONE

            val tvServer = view.findViewById<TextView>(R.id.tv_server)
            if (!item.serverName.isNullOrBlank()) {
                tvServer.text = "سرور: ${item.serverName}"
                tvServer.visibility = View.VISIBLE
            } else {
                tvServer.visibility = View.GONE
            }

            val tvDays = view.findViewById<TextView>(R.id.tv_remaining_days)
            if (item.remainingDays != null) {
                tvDays.text = "روز باقی مانده: ${item.remainingDays}"
                tvDays.visibility = View.VISIBLE
            } else {
                tvDays.visibility = View.GONE
            }

            val tvGb = view.findViewById<TextView>(R.id.tv_total_gb)
            if (item.totalGb > 0) {
                // totalGb is an Int with ".0" written after it, so 50 shows as "50.0".
                tvGb.text = "حجم کل: ${item.totalGb}.0 گیگابایت"
                tvGb.visibility = View.VISIBLE
            } else {
                tvGb.visibility = View.GONE
            }

            // Select button
            val btnSelect = view.findViewById<Button>(R.id.btn_select_account)
            if (item.isSelected) {
                btnSelect.text = "انتخاب شده"
                // The selected row's button is only disabled. A listener left from a recycled row
                // stays attached but cannot fire while the button is disabled.
                btnSelect.isEnabled = false
            } else {
                btnSelect.text = "انتخاب"
                btnSelect.isEnabled = true
                btnSelect.setOnClickListener { selectAccount(item) }
            }

            // Details button
            val btnDetails = view.findViewById<Button>(R.id.btn_view_details)
            // Only rows matched to a database account have an id, so rows that exist only as
            // profiles cannot open details.
            if (item.accountId != null) {
                btnDetails.isEnabled = true
                btnDetails.setOnClickListener { showAccountDetails(item.accountId) }
            } else {
                btnDetails.isEnabled = false
            }

            return view
        }
    }

    /**
     * One list row. guid is null for rows that come only from the database, and accountId is null
     * for profiles without a database match. totalGb is 0 when unknown.
     */
    private data class AccountDisplayItem(
        val guid: String?,
        val uuid: String?,
        val accountId: Int?,
        val name: String,
        val serverName: String?,
        val remainingDays: Int?,
        val totalGb: Int,
        val isSelected: Boolean,
    )
}
