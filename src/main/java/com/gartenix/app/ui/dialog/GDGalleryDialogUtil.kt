/*
 * Holds a full-screen dialog whose content is a ViewPager2 of photo pages with an "n/total"
 * counter text. buildData swaps in the photo list, a new adapter and a new page-change callback.
 * show(position) then jumps to that page without animation and opens the dialog. Call buildData
 * before show: until then the pager has no adapter and the counter's total reads 0. A tap on any
 * photo reaches the adapter's photoClick and dismisses the dialog.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.gartenix.app.R
import com.gartenix.app.adapter.FeedDetailCoverAdapter
import com.gartenix.app.adapter.PageIndicatorCallback

/**
 * Full-screen gallery of a goods' or post's photos: buildData sets the photos, show opens it at
 * one of them; a tap on a photo closes it.
 */
class GDGalleryDialogUtil(context: Context, isCancelable: Boolean, isCancelOutside: Boolean) {
    private val mContext = context
    /**
     * Theme_Black_NoTitleBar_Fullscreen makes the dialog cover the whole screen with no title bar.
     */
    private val mDialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    private val mView = LayoutInflater.from(context).inflate(R.layout.dialog_gd_gallery, null)
    private val vp_gallery: ViewPager2 = mView.findViewById(R.id.vp_gallery)
    private val tv_tagPadding: TextView = mView.findViewById(R.id.tv_tagPadding)
    private var mPhotos = ArrayList<String>()
    private var mPageCallback: PageIndicatorCallback? = null

    init {
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        // MATCH_PARENT on both axes, so the pager fills the full-screen window.
        mDialog.setContentView(mView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun buildData(photos: ArrayList<String>) {
        // The caller's list is kept by reference, not copied, and show reads its size for the
        // counter's total.
        mPhotos = photos
        val adapter = FeedDetailCoverAdapter(mContext, mPhotos, true)
        adapter.setMListener(object : FeedDetailCoverAdapter.IBrowseListener {
            override fun photoClick(position: Int) {
                mDialog.dismiss()
            }
        })
        vp_gallery.adapter = adapter
        // One page counter at a time: the last photos' counter goes.
        mPageCallback?.let { vp_gallery.unregisterOnPageChangeCallback(it) }
        // The callback is given the counter view and the photo count. It is kept so that the next
        // buildData can unregister it.
        mPageCallback = PageIndicatorCallback(tv_tagPadding, mPhotos.size).also { vp_gallery.registerOnPageChangeCallback(it) }
    }

    fun show(position: Int) {
        // smoothScroll false: opening at photo 3 of 5 jumps straight to it instead of animating
        // past photos 1 and 2.
        vp_gallery.setCurrentItem(position, false)
        // Position is 0-based and the counter 1-based, so position 2 with 5 photos reads "3/5".
        tv_tagPadding.text = "${position + 1}/${mPhotos.size}"
        mDialog.show()
    }
}
