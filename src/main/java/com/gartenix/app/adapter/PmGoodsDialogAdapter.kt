/*
 * Binds the full item rows of an order goods dialog. Each row gets a cover image, a name, a
 * marketing tag chosen by marketingType, the retail price, a struck-through original price when it
 * is higher, the color and size text, and a quantity label. Prices pass through
 * MathUtil.formatPriceHtml, and label strings come from the context passed in, which is also used
 * for colors.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gartenix.app.R
import com.gartenix.app.bean.PaymentGoodsBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class PmGoodsDialogAdapter(private val mContext: Context, data: MutableList<PaymentGoodsBean>?) : BaseQuickAdapter<PaymentGoodsBean, BaseViewHolder>(R.layout.item_dialog_cart_goods, data) {

    override fun convert(helper: BaseViewHolder, item: PaymentGoodsBean) {
        val cover: QMUIRadiusImageView2 = helper.getView(R.id.iv_carGoods);
        val desc: TextView = helper.getView(R.id.tv_cartGoodsDes)
        val priceRetail: TextView = helper.getView(R.id.tv_cartPriceRetail)
        val originPrice: TextView= helper.getView(R.id.tv_cartOriginPrice)
        val result: TextView= helper.getView(R.id.tv_cartGoodsRult)
        val buyCount: TextView = helper.getView(R.id.tv_cartBuyCount)
        val tag: TextView= helper.getView(R.id.tv_cartGoodsTag)
        val tagIcon: ImageView = helper.getView(R.id.iv_cartGoodsTag)
        cover.scaleType = ImageView.ScaleType.FIT_CENTER;
        /**
         * 2-gift文字标签
         * 4-只显示标签图标
         * 其他-hot
         */
        when (item.marketingType) {
            2 -> {
                tag.text = mContext.resources.getString(R.string.cart_gift)
                tag.visibility = View.VISIBLE
                tagIcon.visibility = View.GONE
            }
            4 -> {
                // The text is cleared as well as hidden, so only the icon remains for this type.
                tag.text = ""
                tag.visibility = View.GONE
                tagIcon.visibility = View.VISIBLE
            }
            else -> {
                tag.text = mContext.resources.getString(R.string.cart_hot)
                tag.visibility = View.VISIBLE
                tagIcon.visibility = View.GONE
            }
        }

        val s= item.photosStr
        if (!TextUtils.isEmpty(s)) {
            ImageLoader.getInstance().displayImage(cover, s, R.mipmap.allwees_ic_default_goods)
        }

        // An empty name leaves the description view's existing text in place.
        if (!TextUtils.isEmpty(item.name)) {
            desc.text=item.name
        }
        priceRetail.text = MathUtil.formatPriceHtml(item.priceRetail)

        // The original price is shown only when it is positive and strictly above retail. For
        // example, origin 20 with retail 15 shows a struck 20 and a red retail price, while origin
        // 15 with retail 15 hides it and keeps the retail price dark.
        if (item.priceOrigin <= item.priceRetail || item.priceOrigin <= 0) {
            originPrice.visibility = View.GONE
            priceRetail.setTextColor(mContext.resources.getColor(R.color.color_333))
        } else {
            if (item.priceOrigin > item.priceRetail) {
                val paint: TextPaint= originPrice.getPaint()
                // setFlags replaces the paint's whole flag set with strike-through plus
                // anti-aliasing.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG);
                originPrice.text = MathUtil.formatPriceHtml(item.priceOrigin)
                originPrice.visibility = View.VISIBLE
                priceRetail.setTextColor(mContext.resources.getColor(R.color.color_ed5251))
            }
        }

        var size: String? = item.size
        // Color and size are joined with a comma, for example Red and M give Red,M; Kotlin
        // templates print a null value as the text null.
        result.text = "${item.color},$size"

        val string=mContext.resources.getString(R.string.cart_qty)
        // The localized label and the quantity are separated by two spaces.
        buyCount.text = "$string  ${item.quantity}"
    }

}
