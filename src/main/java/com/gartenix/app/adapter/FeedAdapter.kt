/*
 * convert fills each card from one feed post. It sets up a nested cover pager with its own adapter
 * and a page label driven by a page-change callback, and forwards photo and favourite taps to
 * listener. The adapter never changes userIsCollection itself, so the heart shows the item's state
 * from the last bind.
 */
package com.gartenix.app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartenix.app.R
import com.gartenix.app.bean.FeedDataBean
import com.hb.basemodel.image.ImageLoader

/**
 * Feed cards: the author, the post's photos in a pager with a page counter, its text, and a heart
 * that adds the post's goods to or removes it from the wish list.
 */
class FeedAdapter(data: MutableList<FeedDataBean.FeedDto>?) :
    BaseQuickAdapter<FeedDataBean.FeedDto, BaseViewHolder>(R.layout.item_feed, data) {
    var listener: OnFavoriteListener? = null

    override fun convert(holder: BaseViewHolder, item: FeedDataBean.FeedDto) {
        ImageLoader.getInstance().displayImage(holder.getView<ImageView>(R.id.iv_feed_avatar), item.userAvatar, R.mipmap.allwees_ic_default_goods)
        holder.setText(R.id.tv_feed_user, item.userName)
        holder.setText(R.id.tv_feed_text, item.text)

        // Empty pieces are dropped, so "a.jpg,,b.jpg" gives two photos; if none are left, the main
        // photo is the only page.
        val photos = item.photos.split(",").filter { it.isNotEmpty() }.ifEmpty { listOf(item.mainPhoto) }
        val coverAdapter = FeedDetailCoverAdapter(context, photos.toMutableList(), false)
        coverAdapter.setMListener(object : FeedDetailCoverAdapter.IBrowseListener {
            override fun photoClick(position: Int) {
                // Reports the tapped page together with this post's whole photo list.
                listener?.operationGalleryClick(position, photos)
            }
        })
        val pager = holder.getView<ViewPager2>(R.id.vp_feed_cover)
        pager.adapter = coverAdapter
        val pageView = holder.getView<TextView>(R.id.tv_feed_page)
        // Starts at page 1 of the photo count; for example, "1/3".
        pageView.text = "1/${photos.size}"
        pager.registerOnPageChangeCallback(PageIndicatorCallback(pageView, photos.size))

        val favorite = holder.getView<ImageView>(R.id.iv_feed_favorite)
        favorite.isSelected = item.userIsCollection
        favorite.setOnClickListener {
            // Read at tap time, so the position stays right after rows above are inserted or
            // removed.
            val position = holder.layoutPosition
            // Branches on the flag of the item captured at bind time.
            if (item.userIsCollection) {
                listener?.operationFavoriteCancel(item.productUuid, position)
            } else {
                listener?.operationFavoriteAdd(item.productUuid, position)
            }
        }
    }

    interface OnFavoriteListener {
        fun operationGalleryClick(position: Int, mPics: List<String>)
        fun operationFavoriteAdd(goodId: String, position: Int)
        fun operationFavoriteCancel(goodId: String, position: Int)
    }
}
