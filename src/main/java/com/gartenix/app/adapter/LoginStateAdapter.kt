/*
 * Feeds a ViewPager2 with a fixed list of fragments that were created before the adapter. The item
 * count is the list size, and each page is the fragment at that index.
 */
package com.gartenix.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.qmuiteam.qmui.arch.QMUIFragment

class LoginStateAdapter(fragments: List<QMUIFragment>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private var sparseFragments: List<QMUIFragment> = ArrayList()

    init {
        this.sparseFragments = fragments
    }


    /**
     * This hands back the existing instance at that index instead of building a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return sparseFragments[position]
    }

    override fun getItemCount(): Int {
        return sparseFragments.size
    }

}
