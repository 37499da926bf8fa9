/*
 * Feeds a list of image URLs to a banner, inflating one item_goodsdetail_cover page per URL and
 * loading it at original size with center-crop scaling. A tap on a page reports that page's
 * position to the optional IBrowseListener, which can be assigned through mListener directly or
 * through setmListener.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.uicomponent.roundimageview.GifFilletImageView
import com.youth.banner.adapter.BannerAdapter

class GoodsBannerAdapter(private val mContext: Context, data: MutableList<String>?) :
    BannerAdapter<String, GoodsBannerAdapter.BannerViewHolder>(data) {

    var mListener: IBrowseListener? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goodsdetail_cover, parent, false))
    }

    override fun onBindView(holder: BannerViewHolder, data: String, position: Int, size: Int) {
        // Set in code on every bind, so this scale type replaces whatever the layout declares.
        holder.pvView.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.getInstance().displayOriginalImage(
            holder.pvView,
            data,
            R.mipmap.allwees_ic_default_goods
        )
        // The listener is read when the tap happens, not when the page is bound, so one set after
        // binding still gets taps; with none set, taps do nothing.
        holder.itemView.setOnClickListener {
            if (mListener != null) {
                mListener!!.photoClick(position)
            }
        }
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pvView: GifFilletImageView = itemView.findViewById(R.id.pv_gdCover)
    }

    interface IBrowseListener {
        fun photoClick(position: Int)
    }

    fun setmListener(mListener: IBrowseListener?) {
        this.mListener = mListener
    }
}
