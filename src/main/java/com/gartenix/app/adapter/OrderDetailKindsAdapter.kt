/*
 * Binds order line items into item_kinds_order_detail_child rows. Each row shows the product
 * image, name, price in the currency given to setCurrency, quantity, color and size, followed by
 * action buttons. Each button's visibility follows a flag on the item, and the unpaid setting also
 * hides cancel. Button taps call CallbackListener.lookForType with the item and a fixed task
 * string. setCurrency and setIsUnpaid only store values that convert reads, so they affect rows
 * bound after the call.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class OrderDetailKindsAdapter(data:MutableList<OrderDetailBean.Items>?) :
    BaseQuickAdapter<OrderDetailBean.Items, BaseViewHolder>(
        R.layout.item_kinds_order_detail_child,data) {
    private val orderItems: MutableList<OrderDetailBean.Items> = ArrayList()
    /**
     * Empty until setCurrency is called, and passed to MathUtil.formatPrice with every price.
     */
    private var mCurrency = ""
    private var mIsUnpaid = false
    var listener: CallbackListener? = null

    override fun convert(helper: BaseViewHolder, data: OrderDetailBean.Items) {
        var mDes=helper.getView<TextView>(R.id.tv_placeOrderDec)
        // The first SKU photo is preferred and the product's main photo is the fallback; if both
        // are empty, no image is loaded.
        var mGoodImg:String = ""
        if (data.sku.photos.size > 0) {
            mGoodImg = data.sku.photos.get(0)
        } else if (data.product.mainPhoto.length > 0) {
            mGoodImg = data.product.mainPhoto
        }
        var mHeadImg=helper.getView<QMUIRadiusImageView2>(R.id.iv_placeOrderG)
        if (!TextUtils.isEmpty(mGoodImg)) {
            ImageLoader.getInstance().displayImage(
                mHeadImg, mGoodImg,
                R.mipmap.allwees_ic_default_goods
            )
        }
        if (!TextUtils.isEmpty(data.product.name)){
            mDes.text=(data.product.name)
        }
        helper.setText(R.id.tv_placeOrderM,MathUtil.formatPrice(data.retailPrice,mCurrency))
        // A quantity of 2 is shown as "x2".
        helper.setText(R.id.tv_placeOrderC,"x"+data.quantity)
        // Color and size are joined with a comma, for example "Red,M".
        helper.setText(R.id.tv_placeOrderSc,data.sku.color+","+data.sku.size)
        // setGone(id, true) hides the view, so each button is shown only when its flag is true.
        if (data.reviewAble){
            helper.setGone(R.id.tv_dReView,false)
        }else{
            helper.setGone(R.id.tv_dReView,true)
        }
        if (data.refundAble){
            helper.setGone(R.id.tv_dRefund,false)
        }else{
            helper.setGone(R.id.tv_dRefund,true)
        }
        if (data.receiveAble){
            helper.setGone(R.id.tv_dReceive,false)
        }else{
            helper.setGone(R.id.tv_dReceive,true)
        }

        // The logistics button follows the delivered flag rather than one of the -Able flags.
        if (data.delivered){
            helper.setGone(R.id.tv_lookforLogistic,false)
        }else{
            helper.setGone(R.id.tv_lookforLogistic,true)
        }
        if (data.cancelAble){
            helper.setGone(R.id.tv_dCancel,false)
        }else{
            helper.setGone(R.id.tv_dCancel,true)
        }
        // Runs after the cancelAble check, so an unpaid order hides cancel even when the item
        // allows it.
        if (mIsUnpaid){
            //            代表待付款
            helper.setGone(R.id.tv_dCancel,true)
        }
        helper.getView<View>(R.id.tv_dReView).setOnClickListener {
            if (listener != null) {
                listener!!.lookForType(data, "review");
            }
        }
        helper.getView<View>(R.id.tv_dRefund).setOnClickListener {
            if (listener != null) {
                listener!!.lookForType(data, "refund");
            }
        }
        helper.getView<View>(R.id.tv_lookforLogistic).setOnClickListener {
            listener!!.lookForType(data, "lookLog");
        }
        helper.getView<View>(R.id.tv_dReceive).setOnClickListener {
            listener!!.lookForType(data, "receive");
        }
        helper.getView<View>(R.id.tv_dCancel).setOnClickListener {
            listener!!.lookForType(data, "cancel");
        }


    }
    fun setIsUnpaid(isUnpaid: Boolean) {
        this.mIsUnpaid = isUnpaid;
    }

    fun setCurrency(currency: String) {
        this.mCurrency = currency
    }
    /**
     * taskType receives one of "review", "refund", "lookLog", "receive" or "cancel", as passed by
     * the handlers in convert.
     */
    public interface CallbackListener {
        fun lookForType(item: OrderDetailBean.Items, taskType: String)
    }
}
