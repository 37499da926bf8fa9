/*
 * Shows post cover images in one item layout that works two ways. In detail mode the top corners
 * are square and the full-size image is loaded. In the other mode the top corners are rounded by
 * 5dp and the standard image call is used. An empty URL shows the goods placeholder in both modes.
 * Tapping a cover reports its current layout position to an IBrowseListener when one is set.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.gartenix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.uicomponent.roundimageview.GifFilletImageView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class FeedDetailCoverAdapter(

        private val mContext: Context,

        mCoverList: MutableList<String>?,
        private val isDetailCoverView: Boolean,

) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feed_cover, mCoverList) {

    /**
     * Holds the tap receiver, set through either setMListener or setmListener. Both setters do the
     * same thing.
     */
    private var mListener: IBrowseListener? = null

    override fun convert(holder: BaseViewHolder, item: String) {

        val coverView = holder.getView<GifFilletImageView>(R.id.pv_gdCover)

        if (!TextUtils.isEmpty(item)) {
            // Detail mode clears both top radii. This matters because holders are recycled and may
            // carry radii set by the other mode.
            if (isDetailCoverView) {
                coverView.setLeftTopRadius(0)
                coverView.setRightTopRadius(0)
                ImageLoader.getInstance().displayOriginalImage(coverView, item, R.mipmap.allwees_ic_default_goods)
            } else {
                coverView.setLeftTopRadius(QMUIDisplayHelper.dp2px(context, 5))
                coverView.setRightTopRadius(QMUIDisplayHelper.dp2px(context, 5))
                ImageLoader.getInstance().displayImage(coverView, item, R.mipmap.allwees_ic_default_goods)
            }
        } else {
            // The placeholder is set directly here, with no call to the image loader.
            coverView.setImageDrawable(mContext.getDrawable(R.mipmap.allwees_ic_default_goods))
        }
        coverView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (mListener != null) {
                    // The position is read at tap time, so it stays accurate after the list above
                    // this cover changes.
                    mListener?.photoClick(holder.layoutPosition)
                }
            }
        })
    }


    /**
     * 图片帖自定义监听
     */
    interface IBrowseListener {
        fun photoClick(position: Int)
    }

    fun getMListener(): IBrowseListener? {
        return mListener
    }

    fun setMListener(mListener: IBrowseListener?) {
        this.mListener = mListener
    }

    fun setmListener(mListener: IBrowseListener?) {
        this.mListener = mListener
    }

}
