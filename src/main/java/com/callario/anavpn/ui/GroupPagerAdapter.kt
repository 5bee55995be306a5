/*
 * Maps groups to ViewPager2 pages keyed by a hash of each group's id, so a page follows its group
 * through reorderings and is dropped when the group disappears.
 */
package com.callario.anavpn.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.callario.anavpn.dto.GroupMapItem

/**
 * One GroupServerFragment page per group. The pages live in the host fragment's own manager
 * (its parentFragmentManager), where HomeFragment looks them up by the tag "f" + item id.
 */
class GroupPagerAdapter(fragment: Fragment, groups: List<GroupMapItem>) :
    FragmentStateAdapter(fragment.parentFragmentManager, fragment.lifecycle) {

    var groups: List<GroupMapItem> = groups
        private set

    /**
     * Unchanged groups are left alone: HomeFragment updates from onHiddenChanged, inside a
     * transaction of the manager that holds the pages, where the adapter may not commit another.
     */
    fun update(groups: List<GroupMapItem>) {
        if (groups == this.groups) return
        this.groups = groups
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    /**
     * Every page is the same fragment type, which learns its group from
     * MainViewModel.subscriptionId rather than from arguments.
     */
    override fun createFragment(position: Int): Fragment = GroupServerFragment()

    /**
     * getItemId and containsItem must use the same hash, or restored pages are discarded.
     */
    override fun getItemId(position: Int): Long = groups[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = groups.any { it.id.hashCode().toLong() == itemId }
}
