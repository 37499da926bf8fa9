/*
 * convert binds one ClassifyItem per cell and wires three taps. The cell opens GoodsDetailFragment
 * in HolderActivity. The heart goes through checkLogin, then logs a collection event and calls the
 * listener. The cart icon calls the listener directly. LoadMoreModule gives the adapter the
 * library's load-more support. The adapter never flips userIsCollection itself, so the heart shows
 * the item's state from the last bind.
 */
package com.gartenix.app.adapter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.activity.LoginActivity
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.fragment.GoodsDetailFragment
import com.gartenix.app.utils.AppsEventUtils
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.other.UserUtil
import com.hb.basemodel.uicomponent.roundimageview.GifFilletImageView

/**
 * Two-column goods grid: a tap opens the goods detail, the heart asks the listener to add or
 * cancel the favourite (after a login check), the cart icon asks it to add the goods to the cart.
 * A non-empty mType names the list in the click event, e.g. "item_home_list_<uuid>".
 */
class GoodsStaggeredAdapter(private val mType: String, data: MutableList<ClassifyListBean.ClassifyItem>?) :
    BaseQuickAdapter<ClassifyListBean.ClassifyItem, BaseViewHolder>(R.layout.item_goods_staggered, data),
    LoadMoreModule {

    /**
     * While this is null, heart and cart taps do nothing; cell taps still open the detail.
     */
    var listener: OnFavoriteListener? = null

    override fun convert(helper: BaseViewHolder, goodsInfo: ClassifyListBean.ClassifyItem) {
        // An empty or null mainPhoto starts no image load.
        if (!TextUtils.isEmpty(goodsInfo.mainPhoto)) {
            ImageLoader.getInstance().displayImage(
                helper.getView<GifFilletImageView>(R.id.iv_gif_goods), goodsInfo.mainPhoto, R.mipmap.allwees_ic_default_goods
            )
        }
        helper.getView<TextView>(R.id.tv_goodsName).text = goodsInfo.name
        // An exact retail price of 0.0 shows the free label instead of a price.
        if (goodsInfo.priceRetail == 0.0) {
            helper.setText(R.id.tv_discountPrice, context.getString(R.string.str_free))
        } else {
            helper.setText(R.id.tv_discountPrice, MathUtil.formatPriceHtml(goodsInfo.priceRetail))
        }
        helper.setText(R.id.tv_rating, "" + goodsInfo.rating)
        // setVisible hides the rating block but keeps its space, so cells with rating 0 stay
        // aligned; the orders line below uses setGone and collapses.
        helper.setVisible(R.id.ll_rating, goodsInfo.rating != 0f)
        helper.setText(R.id.tv_orders, "" + goodsInfo.salesTotal + " " + context.getString(R.string.goods_detail_orders_s))
        helper.setGone(R.id.tv_orders, goodsInfo.salesTotal <= 0)
        helper.itemView.setOnClickListener {
            // An empty uuid makes the tap do nothing: no event and no detail.
            if (goodsInfo.uuid.isNotEmpty()) {
                if (mType.isNotEmpty()) {
                    // For example, mType "item_home_list" and uuid "u1" log "item_home_list_u1".
                    AppsEventUtils.logCustomEvent(mType + "_" + goodsInfo.uuid)
                }
                val bundle = Bundle()
                bundle.putString("uuid", goodsInfo.uuid)
                bundle.putString("type", "0")
                HolderActivity.startFragment(context, GoodsDetailFragment::class.java, bundle)
            }
        }
        val ivSwitchFavorite = helper.getView<ImageView>(R.id.iv_switchFavorite)
        ivSwitchFavorite.isSelected = goodsInfo.userIsCollection
        ivSwitchFavorite.setOnClickListener {
            // checkLogin runs first, so a logged-out user gets the login screen even when no
            // listener is set.
            if (checkLogin() && listener != null) {
                // Logs the state being asked for: true when the item is not yet collected.
                AppsEventUtils.logCollectionContentEvent(!goodsInfo.userIsCollection, goodsInfo.uuid)
                if (goodsInfo.userIsCollection) {
                    // adapterPosition is read at tap time.
                    listener!!.operationFavoriteCancel(goodsInfo.uuid, helper.adapterPosition)
                } else {
                    listener!!.operationFavoriteAdd(goodsInfo.uuid, helper.adapterPosition)
                }
            }
        }
        helper.getView<android.view.View>(R.id.iv_add_cart).setOnClickListener {
            // Unlike the heart, the cart icon has no login check and logs no event.
            listener?.operationAddToCart(goodsInfo.uuid)
        }
    }

    /**
     * Opens LoginActivity when the user is logged out, then returns isLogin read again; the heart
     * tap acts only on true.
     */
    private fun checkLogin(): Boolean {
        val userUtil = UserUtil.getInstance()
        if (!userUtil.isLogin) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
        return userUtil.isLogin
    }

    /**
     * 收藏监听; positions are adapter positions, header included.
     */
    interface OnFavoriteListener {
        fun operationFavoriteAdd(uuid: String, position: Int)
        fun operationFavoriteCancel(uuid: String, position: Int)

        //加入购物车
        fun operationAddToCart(uuid: String)
    }
}
