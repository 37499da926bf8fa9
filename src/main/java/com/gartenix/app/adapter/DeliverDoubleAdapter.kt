/*
 * Binds product items in a load-more staggered grid: image, name with an optional campaign tag,
 * price, rating and order count. Row taps open GoodsDetailFragment through HolderActivity and log
 * an analytics event; favourite and add-to-cart taps go to the adapter's OnFavoriteListener. Every
 * row's ExposureLayout reports visibility periods, which initOperationTime stores as OperationBean
 * records through the greenDAO OperationBeanDao taken from MyApp's DaoSession in init. mMarketType
 * only feeds the click event name.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.MyApp
import com.gartenix.app.R
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.activity.LoginActivity
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.OperationBean
import com.gartenix.app.exposure.ExposureHandler
import com.gartenix.app.exposure.ExposureLayout
import com.gartenix.app.fragment.GoodsDetailFragment
import com.gartenix.app.greenDao.db.DaoSession
import com.gartenix.app.greenDao.db.OperationBeanDao
import com.gartenix.app.utils.AppsEventUtils
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.other.UserUtil
import com.hb.basemodel.uicomponent.roundimageview.GifFilletImageView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class DeliverDoubleAdapter(
    private val mContext: Context,
    data: MutableList<ClassifyListBean.ClassifyItem>?,
    mMarketType: String
) : BaseQuickAdapter<ClassifyListBean.ClassifyItem, BaseViewHolder>(R.layout.item_goods_staggered, data),
    LoadMoreModule {
    /**
     * Obtained once in init and shared by every row's exposure callback.
     */
    private val operationBeanDao: OperationBeanDao

    //监听器
    var listener: OnFavoriteListener? = null
    private var mMarketType = ""
    override fun convert(helper: BaseViewHolder, goodsInfo: ClassifyListBean.ClassifyItem) {
        val mExposureLayout: ExposureLayout = helper.getView(R.id.exposure_layout)
        // The callback is replaced on every bind so it captures the item currently bound; a
        // recycled layout reports exposure under that item's uuid.
        mExposureLayout.setShowRatio(0.8f)
        mExposureLayout.setTimeLimit(1000)
        mExposureLayout.setExposureCallback(object : ExposureHandler.IExposureCallback {
            override fun show(mStartExposureTime: Long, mEndExposureTime: Long) {
                initOperationTime(goodsInfo.uuid, mStartExposureTime, mEndExposureTime)
            }
        })
        val str_free = mContext.resources.getString(R.string.str_free)
        val mainPhoto = goodsInfo.mainPhoto
        //get gif（动效）
        val ivGoods = helper.getView<View>(R.id.iv_gif_goods) as GifFilletImageView
        val tvGoodsName = helper.getView<TextView>(R.id.tv_goodsName)
        // Only a non-empty URL is loaded, with allwees_ic_default_goods passed as the placeholder.
        if (!TextUtils.isEmpty(mainPhoto)) {
            ImageLoader.getInstance()
                .displayImage(ivGoods, mainPhoto, R.mipmap.allwees_ic_default_goods)
        }
        if (!TextUtils.isEmpty(goodsInfo.name)) {
            helper.setText(R.id.tv_goodsName, goodsInfo.name)
        }
        // Only marketingType 33 gets the eleven_activity_tag_ic start drawable with 5dp padding;
        // every other type clears the compound drawables so a recycled row loses the tag.
        if (goodsInfo.marketingType == 33) {
            val drawable = mContext.resources.getDrawable(R.mipmap.eleven_activity_tag_ic)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvGoodsName.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            tvGoodsName.setCompoundDrawablePadding(QMUIDisplayHelper.dp2px(mContext, 5))
        } else {
            tvGoodsName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        // Only an exact 0.0 retail price shows the str_free text; any other value goes through
        // MathUtil.formatPriceHtml.
        if (goodsInfo.priceRetail == 0.0) {
            helper.setText(R.id.tv_discountPrice, mContext.getString(R.string.str_free))
        } else {
            helper.setText(
                R.id.tv_discountPrice,
                MathUtil.formatPriceHtml(goodsInfo.priceRetail)
            )
        }
        helper.setText(R.id.tv_rating, "" + goodsInfo.rating)
        // The rating text is always set, but the rating row is hidden when the rating is exactly
        // 0f.
        helper.setVisible(R.id.ll_rating, goodsInfo.rating != 0f)
        helper.setText(
            R.id.tv_orders, "" + goodsInfo.salesTotal + " " + mContext.getResources()
                .getString(R.string.goods_detail_orders_s)
        )
        // For salesTotal 12 the text is "12 " followed by the orders label; zero or negative
        // totals hide the view.
        helper.setGone(R.id.tv_orders, goodsInfo.salesTotal <= 0)
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Items with an empty uuid do nothing on tap. With mMarketType "sale" and uuid
                // "a1" the event is "item_activity_sale_a1", and the detail screen receives that
                // uuid with type "1".
                if (goodsInfo.uuid.isNotEmpty()) {
                    AppsEventUtils.logCustomEvent("item_activity_" + mMarketType + "_" + goodsInfo.uuid)
                    val bundle = Bundle()
                    bundle.putString("uuid", goodsInfo.uuid)
                    bundle.putString("type", "1")
                    HolderActivity.startFragment(mContext, GoodsDetailFragment::class.java, bundle)
                }
            }
        })
        //是否收藏
        val ivSwitchFavorite = helper.getView<ImageView>(R.id.iv_switchFavorite)
        // The selected state only mirrors userIsCollection at bind time; the adapter never flips
        // it, so the listener must update the item and refresh the row.
        ivSwitchFavorite.isSelected = goodsInfo.userIsCollection
        ivSwitchFavorite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // checkLogin runs first and opens LoginActivity when logged out; a logged-in tap
                // with no listener does nothing. The event records the state being requested, the
                // negation of the current flag.
                if (checkLogin() && listener != null) {
                    AppsEventUtils.logCollectionContentEvent(
                        !goodsInfo.userIsCollection,
                        goodsInfo.uuid
                    )
                    if (goodsInfo.userIsCollection) {
                        // adapterPosition is read at click time, so it reflects the row's current
                        // position rather than the one it had when bound.
                        listener!!.operationFavoriteCancel(goodsInfo.uuid, helper.adapterPosition)
                    } else {
                        listener!!.operationFavoriteAdd(goodsInfo.uuid, helper.adapterPosition)
                    }
                }
            }
        })
        //加入购物车
        val ivAddCar = helper.getView<View>(R.id.iv_add_cart)
        ivAddCar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike the favourite toggle, this tap has no login check.
                if (listener != null) {
                    listener!!.operationAddToCart(goodsInfo.uuid)
                }
            }
        })
    }

    /**
     * Starts LoginActivity from mContext when the user is not logged in and returns the login
     * flag, which is false in that case.
     */
    private fun checkLogin(): Boolean {
        val userUtil = UserUtil.getInstance()
        if (!userUtil.isLogin) {
            val intentLogin = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intentLogin)
        }
        return userUtil.isLogin
    }

    /**
     * 保存运营用户曝光行为
     */
    private fun initOperationTime(
        mUuid: String,
        mStartExposureTime: Long,
        mEndExposureTime: Long
    ) {
        // Records are saved only for a non-zero start and a duration strictly over 1000 ms: 1000
        // to 2000 is not saved, 1000 to 2001 is. The id argument is null.
        if (mStartExposureTime != 0L && mEndExposureTime - mStartExposureTime > 1000) {
            operationBeanDao.insert(
                OperationBean(
                    null,
                    mUuid,
                    "",
                    1,
                    1,
                    mStartExposureTime,
                    mEndExposureTime
                )
            )
        }
    }

    /**
     * 收藏监听
     */
    interface OnFavoriteListener {
        /**
         * position is the adapterPosition read when the heart was tapped.
         */
        fun operationFavoriteAdd(uuid: String, position: Int)
        fun operationFavoriteCancel(uuid: String, position: Int)

        //加入购物车
        fun operationAddToCart(uuid: String)
    }

    /**
     * Runs after the field initializers above, so the empty mMarketType default is replaced by the
     * constructor argument, and the DAO comes from the DaoSession of the MyApp instance in
     * MyApp.mContext.
     */
    init {
        this.mMarketType = mMarketType
        val app: MyApp = MyApp.mContext
        val daoSession: DaoSession = app.getDaoSession()
        operationBeanDao = daoSession.operationBeanDao
    }
}
