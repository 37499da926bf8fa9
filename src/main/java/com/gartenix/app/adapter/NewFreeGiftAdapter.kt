/*
 * Lists free-gift products in item_new_free_gift cards and reports taps to a ChoiceGiftListener.
 * Each card's button label depends on the adapter-wide isExistSelect flag and on the item's own
 * isSelected field. select(Boolean) sets that flag and rebinds every row. A tap first hands the
 * item and its bound position to the listener, then select(Int) moves the selection so that the
 * old and new rows both redraw. When no listener is set, a tap does nothing at all.
 */
package com.gartenix.app.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.HomeFreeGiftBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.uicomponent.roundimageview.GifRoundedImageView

class NewFreeGiftAdapter(data: MutableList<HomeFreeGiftBean.GiftItem>?) :
    BaseQuickAdapter<HomeFreeGiftBean.GiftItem, BaseViewHolder>(R.layout.item_new_free_gift,data), LoadMoreModule{
    var listener: ChoiceGiftListener? = null
    var isExistSelect: Boolean = false

    /**
     * Both indexes start at -1, meaning nothing is selected; select(Int) shifts currentIndex into
     * lastSelectedIndex before storing the new one.
     */
    var lastSelectedIndex = -1
    var currentIndex = -1

    override fun convert(helper: BaseViewHolder, goodsInfo: HomeFreeGiftBean.GiftItem) {
        val freeText = context.resources.getString(R.string.str_free)
        // Captured at bind time; the click handler below reuses this value rather than reading the
        // position when the tap happens.
        val position = helper.adapterPosition
        val headImg: GifRoundedImageView = helper.getView(R.id.qiv_newGift)
        val tv_select = helper.getView<TextView>(R.id.tv_select)
        // Before any choice exists, every card reads "get it". Once one exists, the chosen item
        // reads "already chosen" and the others offer to change to them.
        if(isExistSelect){
            if(goodsInfo.isSelected){
                tv_select.text = context.resources.getString(R.string.free_gift_already_chosen_it)
            }else{
                tv_select.text = context.resources.getString(R.string.free_gift_change_to_this_product)
            }
        }else{
            tv_select.text = context.resources.getString(R.string.free_gift_get_it)
        }

        if (!TextUtils.isEmpty(goodsInfo.mainPhoto)) {
            ImageLoader.getInstance().displayImage(headImg, goodsInfo.mainPhoto,R.mipmap.allwees_ic_default_goods)
        }
        helper.getView<TextView>(R.id.tv_title).text=goodsInfo.name
        helper.getView<TextView>(R.id.tv_giftPriceOrigin).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        if (goodsInfo.priceRetail <= 0.0) {
            helper.setText(R.id.tv_giftRetailPrice,MathUtil.formatPrice(0.0))
        } else {
            helper.setText(R.id.tv_giftRetailPrice,MathUtil.formatPrice(goodsInfo.priceRetail))
        }
        helper.setText(R.id.tv_giftRetailPrice,MathUtil.formatPriceHtml(0.0))
        // The struck-through original price shows only when it is positive and above the retail
        // price: 20.0 over 15.0 shows, while 15.0 over 15.0 hides.
        if (goodsInfo.priceOrigin <= 0.0||goodsInfo.priceOrigin <= goodsInfo.priceRetail) {
            helper.getView<TextView>(R.id.tv_giftPriceOrigin).setVisibility(View.GONE)
        } else {
            helper.getView<TextView>(R.id.tv_giftPriceOrigin).setVisibility(View.VISIBLE)
            helper.getView<TextView>(R.id.tv_giftPriceOrigin).text=MathUtil.formatPrice(goodsInfo.priceOrigin)
        }
        helper.itemView.setOnClickListener {
            listener?.let { it ->
                it.choiceGiftsPosition(goodsInfo,position)
                select(position)
            }
        }
    }

    /**
     * Example: selecting 3 after 1 rebinds rows 1 and 3. The first selection rebinds only the new
     * row, because the previous index is still -1.
     */
    fun select(position: Int) {
        lastSelectedIndex = currentIndex
        currentIndex = position
        if (lastSelectedIndex!=-1){
            notifyItemChanged(lastSelectedIndex)
        }
        if (currentIndex!=-1){
            notifyItemChanged(currentIndex)
        }
    }
    fun select(isExistSelect: Boolean){
        this.isExistSelect = isExistSelect
        notifyDataSetChanged()
    }
    public interface ChoiceGiftListener {
        fun choiceGiftsPosition(item:HomeFreeGiftBean.GiftItem?,position: Int)
    }
}
