/*
 * Updates a text label to "current/total", using a 1-based page number, each time the ViewPager2
 * selects a page.
 */
package com.gartenix.app.adapter

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

class PageIndicatorCallback(
    private val tvTagPadding: TextView,

    private val maxPage: Int,

    ) : ViewPager2.OnPageChangeCallback () {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Position 0 shows "1/maxPage". The total comes from the constructor and does not follow
        // later changes to the pager's item count.
        tvTagPadding.text = "${position + 1}/$maxPage"
    }
}
