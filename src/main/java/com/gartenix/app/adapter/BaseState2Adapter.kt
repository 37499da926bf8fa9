/*
 * Feeds a fixed list of QMUIFragment pages to a ViewPager2 through FragmentStateAdapter, with the
 * page count taken from the list's size.
 */
package com.gartenix.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.qmuiteam.qmui.arch.QMUIFragment

class BaseState2Adapter(
    fragments: List<QMUIFragment>,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private var sparseFragments: List<QMUIFragment> = fragments;

    override fun getItemCount(): Int {
        return sparseFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the list's existing instance for the position instead of building a new one.
        return sparseFragments[position];
    }
}
