/*
 * Lists the profiles of the current group and lets a tap select one. The list comes from
 * MainViewModel.serverList, shared across the activity, so every page shows whatever
 * reloadServerList last computed, and each row reads its profile from MMKV when bound. Selecting
 * saves the guid and redraws the rows to move the indicator. It then asks the HomeFragment found
 * in the same manager to refresh its card and to restart a running connection.
 */
package com.callario.anavpn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callario.anavpn.R
import com.callario.anavpn.databinding.FragmentGroupServerBinding
import com.callario.anavpn.handler.MmkvManager
import com.callario.anavpn.viewmodel.MainViewModel

/** The profiles of the shown group (MainViewModel.subscriptionId); a tap selects one. */
class GroupServerFragment : Fragment() {
    private var _binding: FragmentGroupServerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val binding get() = _binding!!
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Created with the fragment, so it outlives each view and keeps its guids when the view is
     * recreated.
     */
    private val adapter = ServerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGroupServerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            mainViewModel.reloadServerList()
            // The reload runs at once on the main thread, so the spinner can be cleared straight
            // away.
            binding.refreshLayout.isRefreshing = false
        }
        mainViewModel.serverList.observe(viewLifecycleOwner) { adapter.submit(it) }
    }

    fun scrollToSelectedServer() {
        // indexOf gives -1 when nothing is selected or the selection is in another group, and then
        // there is no scroll.
        val position = adapter.guids.indexOf(MmkvManager.getSelectServer())
        if (position >= 0) binding.recyclerView.scrollToPosition(position)
    }

    private fun select(guid: String) {
        // Tapping the selected row does nothing, so it triggers no restart.
        if (guid == MmkvManager.getSelectServer()) return
        MmkvManager.setSelectServer(guid)
        adapter.notifyDataSetChanged()
        // Without a HomeFragment in this manager the selection is still saved, but nothing is
        // refreshed or restarted.
        val home = parentFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() ?: return
        home.refreshAccountCard()
        if (mainViewModel.isRunning.value == true) home.restartV2Ray()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private class ServerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val statistics: TextView = view.findViewById(R.id.tv_statistics)
        val type: TextView = view.findViewById(R.id.tv_type)
        val indicator: View = view.findViewById(R.id.layout_indicator)
    }

    private inner class ServerAdapter : RecyclerView.Adapter<ServerViewHolder>() {
        var guids: List<String> = emptyList()
            private set

        fun submit(guids: List<String>) {
            this.guids = guids
            notifyDataSetChanged()
        }

        override fun getItemCount() = guids.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ServerViewHolder(layoutInflater.inflate(R.layout.item_recycler_main, parent, false))

        override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
            val guid = guids[position]
            val profile = MmkvManager.decodeServerConfig(guid)
            holder.name.text = profile?.remarks.orEmpty()
            holder.statistics.text = profile?.let { "${it.server}:${it.serverPort}" }.orEmpty()
            holder.type.text = profile?.configType?.name?.lowercase().orEmpty()
            // Each bind reads the selection again, which is why select redraws every row.
            holder.indicator.visibility = if (guid == MmkvManager.getSelectServer()) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener { select(guid) }
        }
    }
}
