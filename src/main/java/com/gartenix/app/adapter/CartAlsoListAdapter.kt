/*
 * Binds related goods into cards that show an image, a struck-through original price and a sale
 * price, and passes a tap on the card's add area to a listener along with the goods uuid. The
 * listener is a public property that is also reachable through getter and setter methods; while it
 * is null, taps do nothing.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.GoodsRelationBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.uicomponent.roundimageview.GifRoundedImageView

/**
 * @desc Cart与你喜欢的商品的联系
 */
class CartAlsoListAdapter(private val mContext: Context, data: MutableList<GoodsRelationBean>?) :
    BaseQuickAdapter<GoodsRelationBean, BaseViewHolder>(R.layout.item_also_like, data) {

    /**
     * 添加购物车的监听
     */
    var mListener: OnAlsoLikeListener? = null

    fun getmListener(): OnAlsoLikeListener? {
        return mListener
    }

    fun setmListener(mListener: OnAlsoLikeListener?) {
        this.mListener = mListener
    }

    override fun convert(helper: BaseViewHolder, item: GoodsRelationBean) {
        val tvActionOrignPrice: TextView = helper.itemView.findViewById(R.id.tv_actionOrignPrice)
        val goodsImg: GifRoundedImageView = helper.getView(R.id.riv_actionKindsItem)
        val ll_also_like: LinearLayout = helper.getView(R.id.ll_also_like)
        if (!TextUtils.isEmpty(item.mainPhoto)) {
            ImageLoader.getInstance().displayImage(goodsImg, item.mainPhoto, R.mipmap.allwees_ic_default_goods)
        }
        if (item.priceOrigin > 0) {
            helper.setGone(R.id.tv_actionOrignPrice, false)
            // Assigning flags replaces every existing paint flag with just strike-through and
            // anti-aliasing.
            tvActionOrignPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvActionOrignPrice.text = MathUtil.formatPriceHtml(item.priceOrigin)
        } else {
            helper.setGone(R.id.tv_actionOrignPrice, true)
        }
        // A retail price of zero or less is shown as the free string instead of a number.
        if (item.priceRetail > 0) {
            helper.setText(R.id.tv_actionSalePrice, MathUtil.formatPriceHtml(item.priceRetail))
        } else if (item.priceRetail <= 0) {
            helper.setText(R.id.tv_actionSalePrice, mContext.resources.getString(R.string.str_free))
        }
        // This check runs after the branches above and can hide the original price again: with an
        // origin of 10 and a retail of 12, the struck price is hidden, so it stays visible only
        // when origin is positive and strictly above retail.
        if (item.priceOrigin <= item.priceRetail || item.priceOrigin <= 0) {
            helper.setGone(R.id.tv_actionOrignPrice, true)
        }

        //点击加入购物车
        ll_also_like.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (mListener!=null)
                mListener!!.addCart(item.uuid)
            }

        })
    }

    /**
     * 添加购物车的接口
     */
    interface OnAlsoLikeListener {
        fun addCart(uuid:String)
    }
}
