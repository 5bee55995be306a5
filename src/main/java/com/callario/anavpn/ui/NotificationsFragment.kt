/*
 * Loads and shows the signed-in user's notifications in a list. When the view is created,
 * loadNotifications shows a progress indicator and reads the stored auth token. It then calls the
 * accounts API on the IO dispatcher and switches to Main to update the views: it either binds a
 * NotificationsAdapter or shows the empty-state text. The binding exists only between onCreateView
 * and onDestroyView, so all view access must stay inside that window.
 */
package com.callario.anavpn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.callario.anavpn.R
import com.callario.anavpn.api.AccountsApiService
import com.callario.anavpn.databinding.FragmentNotificationsBinding
import com.callario.anavpn.extension.toastError
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.util.toJalaliFromGregorianString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsFragment : Fragment() {

    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNotifications()
    }

    private fun loadNotifications() {
        binding.progressNotifications.visibility = View.VISIBLE
        binding.tvNotificationsEmpty.visibility = View.GONE
        // The job is launched in the view's lifecycle scope, not the fragment's, so it is tied to
        // this view instance.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val token = MmkvManager.getAuthToken()
            // Without a token no request is made; the empty-state view is reused to show a message
            // instead of the list.
            if (token == null) {
                withContext(Dispatchers.Main) {
                    binding.progressNotifications.visibility = View.GONE
                    binding.tvNotificationsEmpty.text = "لطفاً ابتدا وارد شوید"
                    binding.tvNotificationsEmpty.visibility = View.VISIBLE
                }
                return@launch
            }
            val result = AccountsApiService.fetchNotifications(token)
            withContext(Dispatchers.Main) {
                binding.progressNotifications.visibility = View.GONE
                result.onSuccess { list ->
                    if (list.isEmpty()) {
                        binding.tvNotificationsEmpty.visibility = View.VISIBLE
                    } else {
                        binding.listNotifications.adapter = NotificationsAdapter(list)
                    }
                }
                result.onFailure {
                    // Falls back to a fixed message when the exception carries no message.
                    requireContext().toastError(it.message ?: "خطا در دریافت اعلان‌ها")
                    binding.tvNotificationsEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Declared inner so getView can use the fragment's layoutInflater.
     */
    private inner class NotificationsAdapter(
        private val items: List<AccountsApiService.NotificationItem>
    ) : BaseAdapter() {
        override fun getCount(): Int = items.size
        override fun getItem(position: Int): AccountsApiService.NotificationItem = items[position]
        /**
         * The position doubles as the id, which works because the list never changes after the
         * adapter is created.
         */
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses the row the ListView recycled; new rows are inflated with parent for layout
            // params but not attached (false).
            val view = convertView ?: layoutInflater.inflate(
                R.layout.item_notification,
                parent,
                false
            )
            val item = items[position]
            view.findViewById<TextView>(R.id.tv_notification_title).text = item.title
            view.findViewById<TextView>(R.id.tv_notification_body).text = item.body
            view.findViewById<TextView>(R.id.tv_notification_date).text =
                item.createdAt.toJalaliFromGregorianString()
            return view
        }
    }
}
