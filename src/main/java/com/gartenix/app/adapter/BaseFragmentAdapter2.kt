/*
 * Serves a fixed list of QMUIFragment pages to a ViewPager through FragmentPagerAdapter, which
 * keeps page fragments in the FragmentManager and detaches them instead of removing them, with
 * optional titles taken from a parallel list. Each page is shown when it is instantiated and
 * hidden when it is destroyed, in separate transactions committed with state loss allowed. Titles
 * share the fragment positions.
 */
package com.gartenix.app.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.qmuiteam.qmui.arch.QMUIFragment

class BaseFragmentAdapter2 : FragmentPagerAdapter {
    private val mTitles: List<String>?
    private val fragmentsList: List<QMUIFragment>?
    private val fm: FragmentManager?

    constructor(
        fm: FragmentManager,
        fragmentList: List<QMUIFragment>?,
        mTitles: List<String>?
    ) : super(fm) {
        this.fm = fm
        fragmentsList = fragmentList
        this.mTitles = mTitles
    }

    constructor(fm: FragmentManager, fragmentsList: List<QMUIFragment>?) : super(fm) {
        this.fm = fm
        this.fragmentsList = fragmentsList
        mTitles = null
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (mTitles != null) {
            mTitles[position]
        } else {
            ""
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragmentsList!![position]
    }

    override fun getCount(): Int {
        return fragmentsList?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): QMUIFragment {
        val fragment = super.instantiateItem(container, position) as QMUIFragment
        fm!!
            .beginTransaction()
            .show(fragment)
            .commitAllowingStateLoss()
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The fragment is looked up by position in the list rather than taken from the object
        // argument, so the list must still hold that page at that index.
        val fragment: Fragment = fragmentsList!![position]
        fm!!
            .beginTransaction()
            .hide(fragment)
            .commitAllowingStateLoss()
    }
}
