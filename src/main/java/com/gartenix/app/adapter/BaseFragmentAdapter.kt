/*
 * Serves a fixed list of QMUIFragment pages to a ViewPager through FragmentStatePagerAdapter, with
 * optional titles taken from a parallel list. On top of the base class's own handling, each page
 * is shown when it is instantiated and hidden when it is destroyed, each in a separate transaction
 * committed with state loss allowed, so the commit does not fail after state is saved. Titles are
 * looked up by the same position as the fragments, so the title list must be at least as long as
 * the fragment list.
 */
package com.gartenix.app.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.qmuiteam.qmui.arch.QMUIFragment

class BaseFragmentAdapter : FragmentStatePagerAdapter {

    private val mTitles: List<String>?
    private val fragmentsList: List<QMUIFragment>?
    private val fm: FragmentManager?

    constructor(
        fm: FragmentManager,
        fragmentList: List<QMUIFragment>?,
        mTitles: List<String>?
    ) : super(fm) {
        this.fm = fm
        this.fragmentsList = fragmentList
        this.mTitles = mTitles
    }

    constructor(fm: FragmentManager, fragmentsList: List<QMUIFragment>?) : super(fm) {
        this.fm = fm
        this.fragmentsList = fragmentsList
        this.mTitles = null
    }

    /**
     * With no titles, every page gets an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        if (mTitles != null) {
            return mTitles[position]
        } else {
            return ""
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragmentsList!![position]
    }

    override fun getCount(): Int {
        return fragmentsList?.size ?: 0
    }

    override
    fun instantiateItem(container: ViewGroup, position: Int): QMUIFragment {
        val fragment = super.instantiateItem(container, position) as QMUIFragment
        fm!!
            .beginTransaction()
            .show(fragment)
            .commitAllowingStateLoss();
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment: Fragment = fragmentsList!!.get(position)
        fm!!
            .beginTransaction()
            .hide(fragment)
            .commitAllowingStateLoss();
    }

}
