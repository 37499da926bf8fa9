/*
 * Shows each banner as an ImageView built in code that fills the page and is centre-cropped, with
 * no layout file. The image loads through ImageLoader, with the default banner image passed along.
 */
package com.gartenix.app.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.R
import com.gartenix.app.bean.HomeBannerBean
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.image.ImageLoader
import com.youth.banner.adapter.BannerAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Home banner pages: the banner image; a tap posts its in-app link as EVENT_INNER_APP_DEEPLINK.
 */
class HomeBannerAdapter(mActivity: Activity, data: ArrayList<HomeBannerBean>?) :
    BannerAdapter<HomeBannerBean, HomeBannerAdapter.BannerViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: HomeBannerBean, position: Int, size: Int) {
        // The click listener is set again on every bind, so a recycled page always opens the link
        // of the banner it now shows.
        ImageLoader.getInstance().displayImage(holder.imageView, data.imgUrl, R.mipmap.ic_banner_default)
        holder.imageView.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so a banner without a link ignores
            // taps.
            if (!TextUtils.isEmpty(data.forwardUrl)) {
                val event = RefreshDataEvent("EVENT_INNER_APP_DEEPLINK")
                event.data = data.forwardUrl
                EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * Holds the ImageView as its own typed field, so binding needs no view lookup.
     */
    class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
