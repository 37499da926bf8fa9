/*
 * convert fills each flash-sale row and attaches two actions. The Buy text calls
 * listener.fastBuyTarget with the item. A tap elsewhere on the row opens GoodsDetailFragment in
 * HolderActivity with the item's uuid.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.bean.HomeFlashSaleBean
import com.gartenix.app.fragment.GoodsDetailFragment
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader

/**
 * Flash-sale goods rows: sale price over the struck original price, the discount and the share
 * sold; "Buy" hands the goods to the listener, a tap on the row opens its detail.
 */
class FsChildAdapter(private val mContext: Context, mKindsType: Int, data: MutableList<HomeFlashSaleBean.FlashSaleBean>?) :
    BaseQuickAdapter<HomeFlashSaleBean.FlashSaleBean, BaseViewHolder>(R.layout.item_flash_sale_goods, data) {

    /**
     * While this is null, a tap on Buy does nothing; the row tap still opens the detail.
     */
    var listener: IAddToCarListener? = null

    override fun convert(helper: BaseViewHolder, item: HomeFlashSaleBean.FlashSaleBean) {
        // An empty mainPhoto starts no image load.
        if (item.mainPhoto.isNotEmpty()) {
            ImageLoader.getInstance().displayImage(helper.getView<ImageView>(R.id.iv_fsGoods), item.mainPhoto, R.mipmap.allwees_ic_default_goods)
        }
        helper.setText(R.id.tv_fsGoodsName, item.name)
        helper.setText(R.id.tv_fsPrice, MathUtil.formatPriceHtml(item.priceRetail))
        val tvOrigin = helper.getView<TextView>(R.id.tv_fsOriginPrice)
        tvOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvOrigin.text = MathUtil.formatPriceHtml(item.priceOrigin)
        // Hidden when the original price is not above the sale price; for example, 9.99 against
        // 9.99.
        helper.setGone(R.id.tv_fsOriginPrice, item.priceOrigin <= item.priceRetail)
        helper.setText(R.id.tv_fsDiscount, item.discountOff)
        // progress is the share sold, 0.37 shows as 37%.
        val percent = (item.progress * 100).toInt()
        helper.getView<ProgressBar>(R.id.pb_fsProgress).progress = percent
        // The bar and the label use the same truncated value.
        helper.setText(R.id.tv_fsProgress, mContext.getString(R.string.flash_sale_sold, "$percent%"))
        helper.getView<TextView>(R.id.tv_fsBuy).setOnClickListener {
            listener?.fastBuyTarget(item)
        }
        helper.itemView.setOnClickListener {
            val bundle = Bundle()
            // These are the same keys the goods grid uses to open the detail: uuid, and type "0".
            bundle.putString("uuid", item.uuid)
            bundle.putString("type", "0")
            HolderActivity.startFragment(mContext, GoodsDetailFragment::class.java, bundle)
        }
    }

    interface IAddToCarListener {
        fun fastBuyTarget(bean: HomeFlashSaleBean.FlashSaleBean)
    }
}
