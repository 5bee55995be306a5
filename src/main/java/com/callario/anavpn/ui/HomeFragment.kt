/*
 * Drives the main connect screen: a power button that starts or stops the VPN core service, a test
 * row that measures latency through the tunnel or checks plain reachability, and an account card
 * for the selected server profile. Clicks go through handleFabAction into startV2Ray or
 * CoreServiceManager. The shared view model's isRunning LiveData comes back into
 * applyRunningState, which redraws the button, card and test text. Methods that may run after a
 * coroutine or animation, such as setTestState, applyRunningState and the result block of
 * refreshAccountCard, read the nullable _binding and return early once onDestroyView has cleared
 * it. setupGroupTab needs the pager adapter that onViewCreated creates first.
 */
package com.callario.anavpn.ui

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.callario.anavpn.R
import com.callario.anavpn.api.AccountsRepository
import com.callario.anavpn.core.CoreServiceManager
import com.callario.anavpn.database.AccountDao
import com.callario.anavpn.database.AppDatabase
import com.callario.anavpn.databinding.FragmentHomeBinding
import com.callario.anavpn.dto.GroupMapItem
import com.callario.anavpn.extension.toast
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.handler.SettingsChangeManager
import com.callario.anavpn.handler.SettingsManager
import com.callario.anavpn.viewmodel.MainViewModel
import com.google.android.material.tabs.TabLayoutMediator
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; calling it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so isRunning and the test results are shared with the activity
     * and its other fragments.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    private lateinit var groupPagerAdapter: GroupPagerAdapter
    /**
     * Kept so a later setupGroupTab call can detach the previous mediator before attaching a new
     * one to the same tab bar and pager.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var pulseAnimator: ObjectAnimator? = null

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment starts. A declined consent dialog clears the pulsing loading state by
     * reapplying the current running state.
     */
    private val requestVpnPermission = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == android.app.Activity.RESULT_OK) {
            startV2Ray()
        } else {
            applyRunningState(false, mainViewModel.isRunning.value == true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before setupGroupTab, which calls update on this lateinit field.
        groupPagerAdapter = GroupPagerAdapter(this, emptyList())
        binding.viewPager.adapter = groupPagerAdapter
        binding.viewPager.isUserInputEnabled = true

        binding.fab.setOnClickListener { handleFabAction() }
        binding.layoutTest.setOnClickListener { handleLayoutTestClick() }

        // Observers are attached before the first reload so the initial isRunning value and test
        // results reach the UI.
        setupViewModel()
        setupGroupTab()
        mainViewModel.reloadServerList()
        refreshAccountCard()
        setupLogoAnimation()
        // With a stored token, accounts are refetched on IO. The nested Main launch is a child of
        // the view-lifecycle scope, so it is cancelled along with the view. On failure the screen
        // keeps what it showed.
        if (MmkvManager.getAuthToken() != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                AccountsRepository.fetchAndSave(requireContext()).onSuccess {
                    launch(Dispatchers.Main) {
                        setupGroupTab()
                        mainViewModel.reloadServerList()
                        refreshAccountCard()
                    }
                }
            }
        }
    }

    private fun setupViewModel() {
        mainViewModel.updateTestResultAction.observe(viewLifecycleOwner) { setTestState(it) }
        // Always passes isLoading = false, which is what ends the pulse started in
        // handleFabAction.
        mainViewModel.isRunning.observe(viewLifecycleOwner) { isServiceRunning -> applyRunningState(false, isServiceRunning) }
    }

    fun setupGroupTab() {
        // The empty subscription id pairs with the single group's empty id, so the one page shows
        // servers without a subscription filter.
        mainViewModel.subscriptionId = ""
        val groups = listOf(GroupMapItem(
            id = "",
            remarks = getString(R.string.title_server)
        ))

        groupPagerAdapter.update(groups)
        tabMediator?.detach()

        // The tab configuration lambda sets no text, since the bar is hidden just below.
        tabMediator = TabLayoutMediator(binding.tabGroup, binding.viewPager) { _, _ -> }.also { it.attach() }
        binding.viewPager.setCurrentItem(0, false)

        // On masque le tabbar
        binding.tabGroup.isVisible = false
    }

    private fun handleFabAction() {
        // Shows the pulsing loading state at once. The isRunning observer clears it, because it
        // always passes isLoading = false; a declined permission or a missing selection, which
        // start nothing, clear it themselves.
        applyRunningState(isLoading = true, isRunning = false)

        if (mainViewModel.isRunning.value == true) {
            CoreServiceManager.stopVService(requireContext())
        } else if (SettingsManager.isVpnMode()) {
            // VpnService.prepare returns null once the user has granted VPN consent; otherwise it
            // returns the system consent intent, and startV2Ray then runs from the result
            // callback.
            val intent = VpnService.prepare(requireContext())
            if (intent == null) startV2Ray() else requestVpnPermission.launch(intent)
        } else {
            startV2Ray()
        }
    }

    private fun handleLayoutTestClick() {
        // While connected, the view model measures latency through the tunnel. Its result arrives
        // through updateTestResultAction and is formatted in setTestState.
        if (mainViewModel.isRunning.value == true) {
            setTestState(getString(R.string.connection_test_testing))
            mainViewModel.testCurrentServerRealPing()
        } else {
            testInternetConnection()
        }
    }
    
    /**
     * Checks direct reachability of a fixed host with a 3000 ms timeout. The timed span includes
     * name resolution as well as the reachability probe. Lookup or network exceptions are shown as
     * an error text instead of crashing. None of the result strings contain a "(XX)" line, so
     * formatPingResult passes them through unchanged.
     */
    private fun testInternetConnection() {
        setTestState("در حال تست اینترنت...")
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val start = System.currentTimeMillis()
                val reachable = InetAddress.getByName("soft98.ir").isReachable(3000)
                val duration = System.currentTimeMillis() - start
                val result = if (reachable) "اینترنت متصل · ${duration}ms" else "اینترنت قطع"
                withContext(Dispatchers.Main) { setTestState(result) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { setTestState("خطا در تست اینترنت") }
            }
        }
    }

    companion object {
        /**
         * Keys are uppercase two-letter codes, matching the uppercasing in formatPingResult. A
         * code missing from the map is shown as the code itself.
         */
        private val COUNTRY_NAMES = mapOf(
            "AF" to "افغانستان", "AL" to "آلبانی", "DZ" to "الجزایر", "AR" to "آرژانتین", "AM" to "ارمنستان",
            "AU" to "استرالیا", "AT" to "اتریش", "AZ" to "آذربایجان", "BH" to "بحرین", "BD" to "بنگلادش",
            "BE" to "بلژیک", "BA" to "بوسنی", "BR" to "برزیل", "BG" to "بلغارستان", "CA" to "کانادا",
            "CL" to "شیلی", "CN" to "چین", "CO" to "کلمبیا", "CR" to "کاستاریکا", "HR" to "کرواسی",
            "CU" to "کوبا", "CY" to "قبرس", "CZ" to "چک", "DK" to "دانمارک", "DO" to "دومینیکن",
            "EC" to "اکوادور", "EG" to "مصر", "SV" to "السالوادور", "EE" to "استونی", "ET" to "اتیوپی",
            "FI" to "فنلاند", "FR" to "فرانسه", "GE" to "گرجستان", "DE" to "آلمان", "GH" to "غنا",
            "GR" to "یونان", "GT" to "گواتمالا", "HN" to "هندوراس", "HK" to "هنگ‌کنگ", "HU" to "مجارستان",
            "IS" to "ایسلند", "IN" to "هند", "ID" to "اندونزی", "IE" to "ایرلند", "IL" to "اسرائیل",
            "IT" to "ایتالیا", "JP" to "ژاپن", "JO" to "اردن", "KZ" to "قزاقستان", "KE" to "کنیا",
            "KR" to "کره جنوبی", "KW" to "کویت", "KG" to "قرقیزستان", "LA" to "لائوس", "LV" to "لتونی",
            "LB" to "لبنان", "LY" to "لیبی", "LT" to "لیتوانی", "LU" to "لوکزامبورگ", "MO" to "ماکائو",
            "MY" to "مالزی", "MV" to "مالدیو", "MA" to "مراکش", "MX" to "مکزیک", "MD" to "مولداوی",
            "MN" to "مغولستان", "ME" to "مونته‌نگرو", "MM" to "میانمار", "NP" to "نپال", "NL" to "هلند",
            "NZ" to "نیوزیلند", "NI" to "نیکاراگوئه", "NG" to "نیجریه", "NO" to "نروژ", "OM" to "عمان",
            "PK" to "پاکستان", "PA" to "پاناما", "PE" to "پرو", "PH" to "فیلیپین", "PL" to "لهستان",
            "PT" to "پرتغال", "QA" to "قطر", "RO" to "رومانی", "RU" to "روسیه", "SA" to "عربستان سعودی",
            "SN" to "سنگال", "RS" to "صربستان", "SG" to "سنگاپور", "SK" to "اسلواکی", "SI" to "اسلوونی",
            "ZA" to "آفریقای جنوبی", "ES" to "اسپانیا", "LK" to "سریلانکا", "SE" to "سوئد", "CH" to "سوئیس",
            "TW" to "تایوان", "TZ" to "تانزانیا", "TH" to "تایلند", "TN" to "تونس", "TR" to "ترکیه",
            "UA" to "اوکراین", "AE" to "امارات", "GB" to "انگلستان", "US" to "آمریکا", "UY" to "اروگوئه",
            "UZ" to "ازبکستان", "VE" to "ونزوئلا", "VN" to "ویتنام", "YE" to "یمن",
        )
    }

    fun startV2Ray() {
        // Without a selected server, a toast is shown, the loading state is cleared and the
        // service is not started.
        if (MmkvManager.getSelectServer().isNullOrEmpty()) {
            requireContext().toast(R.string.title_file_chooser)
            applyRunningState(false, mainViewModel.isRunning.value == true)
            return
        }
        CoreServiceManager.startVService(requireContext())
    }

    /**
     * Stops only if running, then starts after 500 ms. The start runs in the view-lifecycle scope,
     * so it is dropped if the view is destroyed during the delay.
     */
    fun restartV2Ray() {
        if (mainViewModel.isRunning.value == true) {
            CoreServiceManager.stopVService(requireContext())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            startV2Ray()
        }
    }

    /**
     * A null content clears the text, and the call does nothing once the binding is cleared.
     */
    fun setTestState(content: String?) {
        _binding?.tvTestState?.text = content?.let { formatPingResult(it) }
    }

    /**
     * Finds the first line that starts with a one to three letter code in parentheses and takes
     * the latency only from the first line. For example, "OK 85ms\n(de) Frankfurt" gives code DE,
     * rest "Frankfurt" and ping "85ms", producing "<name> <flag> - Frankfurt · 85ms". Input with
     * no such line is returned unchanged.
     */
    private fun formatPingResult(raw: String): String {
        val lines = raw.trim().split("\n")
        val infoLine = lines.firstOrNull { Regex("^\\([A-Za-z]{1,3}\\)\\s*\\S+").containsMatchIn(it.trim()) }
            ?: return raw

        val match = Regex("^\\(([A-Za-z]{1,3})\\)\\s*(.+)$").find(infoLine.trim())
        val code = match?.groupValues?.get(1)?.uppercase() ?: return raw
        val rest = match.groupValues[2].trim()
        val flag = countryCodeToFlag(code)
        val name = COUNTRY_NAMES[code] ?: code
        val ping = Regex("\\d+ms").find(lines[0])?.value
        return if (ping != null) "$name $flag - $rest · $ping" else "$name $flag - $rest"
    }

    /**
     * Maps each letter to a Unicode regional indicator symbol at 0x1F1E6 plus the letter's offset
     * from 'A'. For example, 'D' becomes 0x1F1E9 and 'E' becomes 0x1F1EA; the pair renders as a
     * flag. Three-letter codes get no flag.
     */
    private fun countryCodeToFlag(code: String): String {
        if (code.length != 2) return ""
        // The code point lies above the Basic Multilingual Plane, so toChars returns a surrogate
        // pair.
        val f = Character.toChars(Character.toUpperCase(code[0]).code + 0x1F1E6 - 'A'.code)
        val s = Character.toChars(Character.toUpperCase(code[1]).code + 0x1F1E6 - 'A'.code)
        return String(f) + String(s)
    }

    fun applyRunningState(isLoading: Boolean, isRunning: Boolean) {
        val currentBinding = _binding ?: return

        // Loading only starts the pulse and leaves the icon, card and test text as they were until
        // a later call with isLoading false.
        if (isLoading) {
            startPulseAnimation()
            return
        }

        // Cancelling the pulse first keeps it from fighting the scale animation and leaves the
        // alpha at 1.
        stopPulseAnimation()

        if (isRunning) {
            animateFabStateChange {
                currentBinding.fab.setBackgroundResource(R.drawable.bg_vpn_btn_connected)
                currentBinding.fab.setImageResource(R.drawable.ic_vpn_power)
            }
            currentBinding.fab.contentDescription = getString(R.string.action_stop_service)
            setTestState(requireContext().getString(R.string.connection_connected))
            currentBinding.layoutTest.isFocusable = true
            currentBinding.ivConnectionIcon.setImageResource(R.drawable.ic_wifi_24dp)
            currentBinding.ivConnectionIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.color_info_card_icon_connected))
            currentBinding.tvCardConnectionStatus.text = "وضعیت اتصال: متصل"
        } else {
            animateFabStateChange {
                currentBinding.fab.setBackgroundResource(R.drawable.bg_vpn_btn_disconnected)
                currentBinding.fab.setImageResource(R.drawable.ic_vpn_power)
            }
            currentBinding.fab.contentDescription = getString(R.string.tasker_start_service)
            setTestState("تست اینترنت گوشی")
            currentBinding.layoutTest.isFocusable = true
            currentBinding.ivConnectionIcon.setImageResource(R.drawable.ic_wifi_off_24dp)
            currentBinding.ivConnectionIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.color_warning))
            currentBinding.tvCardConnectionStatus.text = "وضعیت اتصال: قطع"
        }
    }

    /**
     * Shrinks the button to 88% over 90 ms, then runs update in the end action so the image swap
     * happens while the button is smallest. It then grows back over 240 ms with an overshoot.
     */
    private fun animateFabStateChange(update: () -> Unit) {
        val currentBinding = _binding ?: return
        currentBinding.fab.animate()
            .scaleX(0.88f)
            .scaleY(0.88f)
            .setDuration(90)
            .withEndAction {
                update()
                currentBinding.fab.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(240)
                    .setInterpolator(OvershootInterpolator(1.8f))
                    .start()
            }
            .start()
    }

    /**
     * Any running pulse is cancelled first so two animators never drive alpha at once. The new
     * pulse goes 1 to 0.45 to 1 every 850 ms and repeats until stopPulseAnimation.
     */
    private fun startPulseAnimation() {
        val currentBinding = _binding ?: return
        pulseAnimator?.cancel()
        pulseAnimator = ObjectAnimator.ofFloat(currentBinding.fab, "alpha", 1f, 0.45f, 1f).apply {
            duration = 850
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    private fun stopPulseAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        // cancel leaves alpha wherever the pulse was, so it is reset to fully opaque.
        _binding?.fab?.alpha = 1f
    }

    /**
     * Fills the account name right away from the stored profile. The matching account is then
     * looked up on IO, where an account's uuid equals the profile's password. Each optional row is
     * shown only when its value is present and positive.
     */
    fun refreshAccountCard() {
        val currentBinding = _binding ?: return
        val selectedKey = MmkvManager.getSelectServer()
        if (!selectedKey.isNullOrEmpty()) {
            val selectedProfile = MmkvManager.decodeServerConfig(selectedKey)
            currentBinding.tvCardAccountName.text = "اکانت انتخاب شده: ${selectedProfile?.remarks ?: "—"}"

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val db = AppDatabase.getInstance(requireContext())
                val vpnAcc = AccountDao(db).getVpnAccounts().find { it.uuid == selectedProfile?.password }
                withContext(Dispatchers.Main) {
                    // The view may have been destroyed while the database query ran, so the
                    // updates are skipped in that case.
                    val connectedBinding = _binding ?: return@withContext
                    if (!vpnAcc?.server?.name.isNullOrBlank()) {
                        connectedBinding.tvCardServer.text = "سرور: ${vpnAcc!!.server!!.name}"
                        connectedBinding.tvCardServer.visibility = View.VISIBLE
                    } else {
                        connectedBinding.tvCardServer.visibility = View.GONE
                    }
                    if (vpnAcc != null && vpnAcc.expiryTime > 0) {
                        // Whole days are left after truncation. For example, 1.5 days ahead gives
                        // 129,600,000 / 86,400,000 = 1. An expiry already past gives a negative
                        // value, which is clamped to 0.
                        val remain = ((vpnAcc.expiryTime - System.currentTimeMillis()) / 86400000L).coerceAtLeast(0)
                        connectedBinding.tvCardRemainingDays.text = "روز باقی مانده: $remain"
                        connectedBinding.tvCardRemainingDays.visibility = View.VISIBLE
                    } else {
                        connectedBinding.tvCardRemainingDays.visibility = View.GONE
                    }
                    if (vpnAcc != null && vpnAcc.totalGb > 0) {
                        connectedBinding.tvCardTotalGb.text = "حجم کل: ${vpnAcc.totalGb}.0 گیگابایت"
                        connectedBinding.tvCardTotalGb.visibility = View.VISIBLE
                    } else {
                        connectedBinding.tvCardTotalGb.visibility = View.GONE
                    }
                }
            }
        } else {
            currentBinding.tvCardAccountName.text = "اکانت انتخاب شده: —"
            currentBinding.tvCardServer.visibility = View.GONE
            currentBinding.tvCardRemainingDays.visibility = View.GONE
            currentBinding.tvCardTotalGb.visibility = View.GONE
        }
    }

    /**
     * When the target page differs from the current one, the pager scrolls first, and the list
     * scroll waits 1000 ms so the page fragment can be created.
     */
    fun locateSelectedServer() {
        val targetSubscriptionId = mainViewModel.findSubscriptionIdBySelect()
        if (targetSubscriptionId == null) {
            requireContext().toast(R.string.title_file_chooser)
            return
        }

        val targetGroupIndex = groupPagerAdapter.groups.indexOfFirst { it.id == targetSubscriptionId }
        if (targetGroupIndex < 0) {
            requireContext().toast(R.string.toast_server_not_found_in_group)
            return
        }

        if (binding.viewPager.currentItem != targetGroupIndex) {
            binding.viewPager.setCurrentItem(targetGroupIndex, true)
            binding.viewPager.postDelayed({ scrollToSelectedServer(targetGroupIndex) }, 1000)
        } else {
            scrollToSelectedServer(targetGroupIndex)
        }
    }

    private fun scrollToSelectedServer(groupIndex: Int) {
        val itemId = groupPagerAdapter.getItemId(groupIndex)
        // Finds the page fragment by the tag "f" plus the adapter's item id for that position.
        val fragment = parentFragmentManager.findFragmentByTag("f$itemId") as? GroupServerFragment

        if (fragment != null && fragment.isAdded && fragment.view != null) {
            fragment.scrollToSelectedServer()
        } else {
            requireContext().toast(R.string.toast_fragment_not_available)
        }
    }

    /**
     * Runs each time the fragment is shown again after being hidden. It refreshes the card and
     * applies pending settings changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshAccountCard() // آپدیت کارت موقع برگشتن به صفحه
            // consumeRestartService is called first, so it runs even when the service is stopped
            // and no restart follows.
            if (SettingsChangeManager.consumeRestartService() && mainViewModel.isRunning.value == true) {
                restartV2Ray()
            }
            if (SettingsChangeManager.consumeSetupGroupTab()) {
                setupGroupTab()
                mainViewModel.reloadServerList()
            }
        }
    }

    private fun setupLogoAnimation() {
        // Chooses the logo text color from the night-mode bit of the current configuration; it
        // replaces the placeholder in the HTML asset.
        val hexPrimary = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            "#e5f6ff"
        } else {
            "#1B1B1B"
        }

        val wv = binding.wvLogoAnimation
        wv.setBackgroundColor(Color.TRANSPARENT)
        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        wv.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(false)
            displayZoomControls = false
        }
        wv.isHorizontalScrollBarEnabled = false
        wv.isVerticalScrollBarEnabled = false

        // Waits for layout so the width is known, then sets height to width × 240 / 600. For
        // example, a width of 1080 gives 432.
        wv.post {
            val target = _binding?.wvLogoAnimation
            if (target != null && target.width > 0) {
                target.layoutParams?.let { lp ->
                    lp.height = target.width * 240 / 600
                    target.layoutParams = lp
                }
            }
        }

        val html = buildString {
            // forEachLine closes the reader when it finishes.
            requireContext().assets.open("callario_logo.html").bufferedReader(Charsets.UTF_8).forEachLine {
                append(it)
                append('\n')
            }
        }.replace("%%TEXT_COLOR%%", hexPrimary)
        // The asset base URL lets relative references inside the HTML resolve to files in the
        // app's assets.
        wv.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
    }

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        tabMediator?.detach()
        // The WebView is destroyed before the binding that holds it is cleared. Nulling _binding
        // afterwards makes pending callbacks return early.
        _binding?.wvLogoAnimation?.destroy()
        _binding = null
        super.onDestroyView()
    }
}
