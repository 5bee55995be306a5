/*
 * Builds a list of VPN accounts by merging the server profiles kept in MmkvManager with account
 * records from the local database, pairing a profile whose password equals an account's uuid.
 * loadAccounts rebuilds the whole list each time it runs: on view creation, when the fragment is
 * shown again, and after a successful API fetch or clipboard import. Fetch, import and detail
 * requests run on the IO dispatcher in the view lifecycle scope, then switch to Main for toasts
 * and view updates. Choosing a row stores its profile guid as the selected server and navigates
 * home, while the details button loads remote account info into a dialog.
 */
package com.callario.anavpn.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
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

class AccountsFragment : Fragment() {
    private var _binding: FragmentAccountsBinding? = null
    /**
     * Non-null view of _binding. It is only valid between onCreateView and onDestroyView, so
     * calling loadAccounts outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAccounts()
    }

    /**
     * Reads the database and MmkvManager directly on the calling thread. Every caller here runs on
     * the main thread.
     */
    fun loadAccounts() {
        val ctx = requireContext()
        val db = AppDatabase.getInstance(ctx)
        val dao = AccountDao(db)
        val vpnAccounts = dao.getVpnAccounts()
        val activeGuid = MmkvManager.getSelectServer()

        // Adds one item per stored profile guid and drops guids whose config does not decode. When
        // two accounts share a uuid, the first wins. An unmatched profile gets a null accountId,
        // null remainingDays and totalGb 0, so its details button is disabled and its days and
        // volume rows are hidden.
        val displayItems = MmkvManager.decodeAllServerList().mapNotNull { guid ->
            val config = MmkvManager.decodeServerConfig(guid) ?: return@mapNotNull null
            val acc = vpnAccounts.firstOrNull { it.uuid == config.password }
            AccountDisplayItem(
                guid = guid, uuid = config.password, accountId = acc?.id,
                name = config.remarks, serverName = acc?.server?.name,
                remainingDays = acc?.let { remainingDays(it.expiryTime) }, totalGb = acc?.totalGb ?: 0,
                isSelected = guid == activeGuid
            )
        }.toMutableList()

        // Accounts that have no matching local profile are listed by e-mail
        vpnAccounts.forEach { acc ->
            if (displayItems.none { it.uuid == acc.uuid } && !acc.email.isNullOrBlank()) {
                // The added item has a null guid, so tapping select resolves the profile by uuid
                // at that moment.
                displayItems.add(AccountDisplayItem(
                    guid = null, uuid = acc.uuid, accountId = acc.id, name = acc.email ?: "—",
                    serverName = acc.server?.name, remainingDays = remainingDays(acc.expiryTime), totalGb = acc.totalGb,
                    isSelected = false
                ))
            }
        }
        // A new adapter replaces the old one, so every reload redraws the entire list.
        binding.listAccounts.adapter = AccountAdapter(displayItems)
    }

    /**
     * The loader stays visible until the result returns. On success, a positive count shows the
     * import-count toast and zero shows a plain update toast. Both refresh group tabs and the
     * list, and a failure shows the exception message.
     */
    fun fetchFromApi() {
        showLoading()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val result = AccountsRepository.fetchAndSave(requireContext())
            withContext(Dispatchers.Main) {
                hideLoading()
                result.onSuccess { count ->
                    if (count > 0) requireContext().toast(getString(R.string.title_import_config_count, count))
                    else requireContext().toast("حساب‌ها بروزرسانی شدند")
                    SettingsChangeManager.makeSetupGroupTab()
                    loadAccounts()
                }.onFailure { e -> requireContext().toastError("خطا در بروزرسانی: ${e.message}") }
            }
        }
    }

    /**
     * The try covers reading the clipboard and launching the coroutine. Code inside the launched
     * block runs later, outside that try.
     */
    fun importFromClipboard() {
        try {
            val clipboard = Utils.getClipboard(requireContext())
            if (clipboard.isNullOrBlank()) { requireContext().toastError("کلیپ‌بورد خالی است"); return }
            showLoading()
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val (count, countSub) = AngConfigManager.importBatchConfig(clipboard, "", true)
                withContext(Dispatchers.Main) {
                    hideLoading()
                    // A config count above zero takes priority over the subscription count. Only
                    // when both are zero does the failure toast appear and the list stay
                    // unreloaded.
                    if (count > 0) { requireContext().toast(getString(R.string.title_import_config_count, count)); SettingsChangeManager.makeSetupGroupTab(); loadAccounts() }
                    else if (countSub > 0) { requireContext().toast("اشتراک وارد شد"); SettingsChangeManager.makeSetupGroupTab(); loadAccounts() }
                    else { requireContext().toastError(R.string.toast_failure) }
                }
            }
        } catch (e: Exception) { requireContext().toastError(R.string.toast_failure) }
    }

    /**
     * guid is null for database-only rows. uuid holds either the profile's password or the
     * account's uuid, which is what matching and lookup compare against.
     */
    private data class AccountDisplayItem(
        val guid: String?, val uuid: String?, val accountId: Int?,
        val name: String, val serverName: String?, val remainingDays: Int?, val totalGb: Int, val isSelected: Boolean,
    )

    private inner class AccountAdapter(
        private val items: List<AccountDisplayItem>,
    ) : BaseAdapter() {
        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Rows are recycled through convertView. Because of this, each visibility, text and
            // enabled state below is set in both branches, so a reused row never keeps the
            // previous item's state.
            val view = convertView ?: layoutInflater.inflate(R.layout.item_vpn_account, parent, false)
            val item = items[position]
            view.findViewById<TextView>(R.id.tv_account_name).text = item.name
            val chip = view.findViewById<Chip>(R.id.chip_active)
            chip.isVisible = item.isSelected
            val tvServer = view.findViewById<TextView>(R.id.tv_server)
            if (!item.serverName.isNullOrBlank()) { tvServer.text = "سرور: ${item.serverName}"; tvServer.isVisible = true } else tvServer.isGone = true
            val tvDays = view.findViewById<TextView>(R.id.tv_remaining_days)
            if (item.remainingDays != null) { tvDays.text = "روز باقی مانده: ${item.remainingDays}"; tvDays.isVisible = true } else tvDays.isGone = true
            val tvTotal = view.findViewById<TextView>(R.id.tv_total_gb)
            // totalGb is an integer with ".0" appended for display, so 50 shows as "50.0".
            if (item.totalGb > 0) { tvTotal.text = "حجم کل: ${item.totalGb}.0 گیگابایت"; tvTotal.isVisible = true } else tvTotal.isGone = true
            val btnSelect = view.findViewById<Button>(R.id.btn_select_account)
            if (item.isSelected) {
                btnSelect.text = "انتخاب شده"
                btnSelect.isEnabled = false
            } else {
                btnSelect.text = "انتخاب"
                btnSelect.isEnabled = true
                // The listener is set only for unselected rows. A selected row reuses a view that
                // may still hold an old listener, but its button is disabled so the listener
                // cannot fire.
                btnSelect.setOnClickListener { selectAccount(item) }
            }
            val btnDetails = view.findViewById<Button>(R.id.btn_view_details)
            if (item.accountId != null) {
                btnDetails.isEnabled = true
                btnDetails.setOnClickListener { showAccountDetails(item.accountId) }
            } else {
                btnDetails.isEnabled = false
            }
            return view
        }
    }

    private fun selectAccount(item: AccountDisplayItem) {
        // If the item has no guid and no profile carries its uuid, a failure toast shows, nothing
        // is selected and the screen stays put.
        val guid = item.guid ?: findProfileGuidByUuid(item.uuid) ?: return requireContext().toastError(R.string.toast_failure)
        // The restart and group-tab flags are raised only when the selection actually changes.
        // Navigation home happens either way, but only when the host is MainActivity.
        if (guid != MmkvManager.getSelectServer()) {
            MmkvManager.setSelectServer(guid)
            SettingsChangeManager.makeRestartService(); SettingsChangeManager.makeSetupGroupTab()
        }
        (requireActivity() as? MainActivity)?.navigateToHome()
    }

    /**
     * The dialog is shown first, with its progress bar visible, and filled in when the request
     * returns. The views are looked up from the inflated layout, not from the fragment binding.
     */
    private fun showAccountDetails(accountId: Int) {
        val view = layoutInflater.inflate(R.layout.dialog_account_details, null)
        AlertDialog.Builder(requireContext()).setTitle("جزییات حساب").setView(view).setPositiveButton("بستن", null).create().also { dialog ->
            dialog.show()
            val progress = view.findViewById<ProgressBar>(R.id.progress_details)
            val content = view.findViewById<View>(R.id.layout_details_content)
            val errorText = view.findViewById<TextView>(R.id.tv_details_error)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val token = MmkvManager.getAuthToken()
                // Without an auth token no request is made. The progress bar is hidden and a login
                // prompt appears in the error text.
                if (token == null) { withContext(Dispatchers.Main) { progress.isGone = true; errorText.isVisible = true; errorText.text = "لطفاً ابتدا وارد شوید" }; return@launch }
                val result = AccountsApiService.fetchAccountInfo(token, accountId)
                withContext(Dispatchers.Main) {
                    progress.isGone = true
                    result.onSuccess { info ->
                        content.isVisible = true
                        view.findViewById<TextView>(R.id.tv_email_value).text = info.email
                        // The status text and its color, dark green or dark red, both follow
                        // info.isActive.
                        view.findViewById<TextView>(R.id.tv_status_value).apply { text = if (info.isActive) "فعال ✓" else "غیرفعال"; setTextColor(if (info.isActive) requireContext().getColor(android.R.color.holo_green_dark) else requireContext().getColor(android.R.color.holo_red_dark)) }
                        view.findViewById<TextView>(R.id.tv_expiry_days_value).text = "${info.expiryInDays} روز"
                        view.findViewById<TextView>(R.id.tv_expiry_date_value).text = info.expiryDate.toJalaliFromGregorianString()
                        view.findViewById<TextView>(R.id.tv_total_value).text = formatTraffic(info.totalGB)
                        view.findViewById<TextView>(R.id.tv_used_value).text = formatTraffic(info.usedGB)
                        view.findViewById<TextView>(R.id.tv_remaining_value).text = formatTraffic(info.remainingGB)
                    }
                    // On failure the exception message is shown, falling back to a fixed text when
                    // the message is null.
                    result.onFailure { errorText.isVisible = true; errorText.text = it.message ?: "خطا در دریافت اطلاعات" }
                }
            }
        }
    }

    /**
     * Returns null without scanning when the uuid is null or blank. Otherwise it decodes profiles
     * in list order and returns the first guid whose password equals the uuid.
     */
    private fun findProfileGuidByUuid(uuid: String?): String? = uuid?.takeIf { it.isNotBlank() }?.let { MmkvManager.decodeAllServerList().firstOrNull { g -> MmkvManager.decodeServerConfig(g)?.password == uuid } }
    /**
     * expiryTime is compared against currentTimeMillis, so it is epoch milliseconds. A value of
     * zero or less yields null, which hides the days row, and an expired account yields 0.
     */
    private fun remainingDays(expiryTime: Long): Int? {
        if (expiryTime <= 0) return null
        val left = expiryTime - System.currentTimeMillis()
        // Integer division floors the result, so 129,600,000 ms left (1.5 days) shows as 1.
        return if (left > 0) (left / 86_400_000L).toInt() else 0
    }
    /**
     * Values under 1 GB are shown in MB by multiplying by 1024, so 0.5 becomes "512.0 MB" and 2.5
     * becomes "2.50 GB". format uses the default locale's decimal separator.
     */
    internal fun formatTraffic(gb: Double): String = if (gb < 1.0) "%.1f MB".format(gb * 1024) else "%.2f GB".format(gb)
    /**
     * If the host is not MainActivity, both loading helpers do nothing.
     */
    private fun showLoading() { (requireActivity() as? MainActivity)?.showLoading() }
    internal fun hideLoading() { (requireActivity() as? MainActivity)?.hideLoading() }

    /**
     * With show/hide fragment transactions, onViewCreated does not run again. Reloading here makes
     * selection or import changes made elsewhere appear.
     */
    override fun onHiddenChanged(hidden: Boolean) { super.onHiddenChanged(hidden); if (!hidden) loadAccounts() }
    /**
     * Clearing the reference releases the view hierarchy, and binding access throws until
     * onCreateView runs again.
     */
    override fun onDestroyView() { _binding = null; super.onDestroyView() }
}
