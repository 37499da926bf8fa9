/*
 * Feeds image URLs to a banner carousel. Each page is a single full-size, center-cropped ImageView
 * loaded through the shared ImageLoader.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.R
import com.hb.basemodel.image.ImageLoader
import com.youth.banner.adapter.BannerAdapter

class FeaturedBannerAdapter(
    private val mContext: Context,
    data: List<String>?) : BannerAdapter<String, FeaturedBannerAdapter.BannerViewHolder>(data) {

    /**
     * The holder's item view is a bare ImageView that fills the page, with no inflated layout.
     * Center-crop fills the banner and cuts off any overflow instead of letterboxing.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: String,
        position: Int,
        size: Int
    ) {
        val imageView = holder.imageView
        // The banner placeholder shows while loading. No check for an empty URL is made here.
        ImageLoader.getInstance().displayImage(imageView, data, R.mipmap.ic_banner_default)
    }

    /**
     * 定义一个新的viewHolder，继承的是RecyclerView.ViewHolder
     */
    class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

}
