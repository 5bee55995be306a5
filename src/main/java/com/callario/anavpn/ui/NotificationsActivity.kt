/*
 * Shows the signed-in account's notifications in a list. On create, the activity lays out its view
 * with the toolbar and starts a load that reads the saved auth token and fetches notifications on
 * the IO dispatcher. It then switches to the main thread to hide the progress indicator and show
 * the list, an empty-state text or an error toast. Without a token the screen closes. A private
 * adapter fills each row with an item's title, body and converted date.
 */
package com.callario.anavpn.ui

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.callario.anavpn.R
import com.callario.anavpn.api.AccountsApiService
import com.callario.anavpn.databinding.ActivityNotificationsBinding
import com.callario.anavpn.extension.toastError
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.util.toJalaliFromGregorianString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsActivity : BaseActivity() {
    /**
     * Lazy, so the binding is inflated on first use in onCreate, once layoutInflater is ready.
     */
    private val binding by lazy { ActivityNotificationsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithToolbar(binding.root)
        loadNotifications()
    }

    private fun loadNotifications() {
        // The progress and empty views are reset before the launch, so each call starts from a
        // loading state.
        binding.progressNotifications.isVisible = true
        binding.tvNotificationsEmpty.isVisible = false
        lifecycleScope.launch(Dispatchers.IO) {
            val token = MmkvManager.getAuthToken()
            // With no token, the code hides progress, shows an error and closes the screen, and
            // return@launch skips the fetch.
            if (token == null) {
                withContext(Dispatchers.Main) {
                    binding.progressNotifications.isVisible = false
                    toastError("\u00d9\u201e\u00d8\u00b7\u00d9\u0081\u00d8\u00a7\u00d9\u2039 \u00d8\u00a7\u00d8\u00a8\u00d8\u00aa\u00d8\u00af\u00d8\u00a7 \u00d9\u02c6\u00d8\u00a7\u00d8\u00b1\u00d8\u00af \u00d8\u00b4\u00d9\u02c6\u00db\u0152\u00d8\u00af")
                    finish()
                }
                return@launch
            }
            val result = AccountsApiService.fetchNotifications(token)
            // Views may only be touched on the main thread, so the result is handled after this
            // switch.
            withContext(Dispatchers.Main) {
                binding.progressNotifications.isVisible = false
                result.onSuccess { items ->
                    if (items.isEmpty()) {
                        // An empty success shows the empty-state text and sets no adapter.
                        binding.tvNotificationsEmpty.isVisible = true
                    } else {
                        binding.listNotifications.adapter = NotificationsAdapter(items)
                    }
                }.onFailure {
                    // Shows the exception message if it has one, otherwise a fixed fallback text,
                    // and also shows the empty-state text.
                    toastError(it.message ?: "\u00d8\u00ae\u00d8\u00b7\u00d8\u00a7 \u00d8\u00af\u00d8\u00b1 \u00d8\u00af\u00d8\u00b1\u00db\u0152\u00d8\u00a7\u00d9\u0081\u00d8\u00aa \u00d8\u00a7\u00d8\u00b9\u00d9\u201e\u00d8\u00a7\u00d9\u2020\u00e2\u20ac\u0152\u00d9\u2021\u00d8\u00a7")
                    binding.tvNotificationsEmpty.isVisible = true
                }
            }
        }
    }

    /**
     * Inner, so getView can use the activity's layoutInflater.
     */
    private inner class NotificationsAdapter(
        private val items: List<AccountsApiService.NotificationItem>
    ) : android.widget.BaseAdapter() {
        override fun getCount(): Int = items.size
        override fun getItem(position: Int): AccountsApiService.NotificationItem = items[position]
        /**
         * The position is used as the id, so ids follow list order rather than the item.
         */
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup?): android.view.View {
            // Recycled rows are reused, and every text field is rewritten, so no stale content
            // remains.
            val view = convertView ?: layoutInflater.inflate(R.layout.item_notification, parent, false)
            val item = items[position]
            view.findViewById<android.widget.TextView>(R.id.tv_notification_title).text = item.title
            view.findViewById<android.widget.TextView>(R.id.tv_notification_body).text = item.body
            val dateView = view.findViewById<android.widget.TextView>(R.id.tv_notification_date)
            // createdAt is converted from a Gregorian string to a Jalali date for display.
            dateView.text = item.createdAt.toJalaliFromGregorianString()
            return view
        }
    }
}
