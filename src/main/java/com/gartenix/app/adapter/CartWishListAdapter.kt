/*
 * Binds wishlist rows in the cart screen: each row shows a product's tag, photo, name, prices, a
 * default variant label and a quantity of one. convert fills the views from the row's productDto
 * and calls selectDefaultIndex to work out the variant label from the product's SKU list. Tapping
 * the row opens the goods detail screen for the product's uuid. The add-to-cart button passes the
 * uuid to mListener, which the host sets through the property or setmListener; while it is null
 * the button does nothing.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gartenix.app.R
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.WishDataBean
import com.gartenix.app.fragment.GoodsDetailFragment
import com.gartenix.app.utils.AppsEventUtils
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.utils.DataUtil
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

import java.util.Collections

class CartWishListAdapter(private val mContext: Context, data: MutableList<WishDataBean.ProductDtoWrapp>) :
    BaseQuickAdapter<WishDataBean.ProductDtoWrapp, BaseViewHolder>(R.layout.item_cart_wishlist, data) {
    var mListener: ICouponConfirmListener? = null
    override fun convert(helper: BaseViewHolder, item: WishDataBean.ProductDtoWrapp) {
        // Every row must carry a productDto, because both the binding and the add-to-cart tap
        // dereference it with !!.
        val product = item.productDto!!
        val clWishlist = helper.getView<ConstraintLayout>(R.id.cl_cart_wishlist)
        val ivGoods = helper.getView<QMUIRadiusImageView2>(R.id.iv_carGoods)
        val tvGoodsDes = helper.getView<TextView>(R.id.tv_cartGoodsDes)
        val tvPriceRetail = helper.getView<TextView>(R.id.tv_cartPriceRetail)
        val tvOriginPrice = helper.getView<TextView>(R.id.tv_cartOriginPrice)
        val tvGoodsRult = helper.getView<TextView>(R.id.tv_cartGoodsRult)
        val tvBuyCount = helper.getView<TextView>(R.id.tv_cartBuyCount)
        val tvAddToCart = helper.getView<TextView>(R.id.tv_add_to_cart)
        val tvGoodsTag: TextView = helper.getView(R.id.tv_cartGoodsTag)
        val ivGoodsTag: ImageView = helper.getView(R.id.iv_cartGoodsTag)

        // marketingType 4 shows the image tag only, 2 shows the gift text and any other value
        // shows the hot text; each branch sets both views, so a recycled row keeps no old tag.
        if (product.marketingType == 4) {
            tvGoodsTag.text = ""
            tvGoodsTag.visibility = View.GONE
            ivGoodsTag.visibility = View.VISIBLE
        } else if (product.marketingType == 2) {
            tvGoodsTag.text = mContext.resources.getString(R.string.cart_gift)
            tvGoodsTag.visibility = View.VISIBLE
            ivGoodsTag.visibility = View.GONE
        } else {
            tvGoodsTag.text = mContext.resources.getString(R.string.cart_hot)
            tvGoodsTag.visibility = View.VISIBLE
            ivGoodsTag.visibility = View.GONE
        }

        val imgUrl = product.mainPhoto
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(ivGoods, imgUrl, R.mipmap.allwees_ic_default_goods)
        }

        if (!TextUtils.isEmpty(product.name)) {
            tvGoodsDes.text = product.name
        }

        tvPriceRetail.text = MathUtil.formatPriceHtml(product.priceRetail)
        // The original price is shown struck through, with the retail price in red, only when it
        // is positive and above the retail price: origin 20 with retail 15 shows both, while
        // origin 15 with retail 15 hides it.
        if (product.priceOrigin <= product.priceRetail || product.priceOrigin <= 0) {
            tvOriginPrice.visibility = View.GONE
            tvPriceRetail.setTextColor(mContext.resources.getColor(R.color.color_333))
        } else if (product.priceOrigin > product.priceRetail) {
            val textPaint = tvOriginPrice.paint
            textPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvOriginPrice.text = MathUtil.formatPriceHtml(product.priceOrigin)
            tvOriginPrice.visibility = View.VISIBLE
            tvPriceRetail.setTextColor(mContext.resources.getColor(R.color.color_ed5251))

        }

        //default select index
        selectDefaultIndex(product, tvGoodsRult)

        val buyCount = 1
        val qty = mContext.resources.getString(R.string.cart_qty)
        tvBuyCount.text = "$qty: $buyCount"

        // Taps on a row with an empty uuid are ignored; otherwise an event named after the uuid is
        // logged before the detail screen opens.
        clWishlist.setOnClickListener {
            if (0 < product.uuid.length) {
                AppsEventUtils.logCustomEvent("item_wishlist_list_" + product.uuid)
                val bundle = Bundle()
                bundle.putString("uuid", product.uuid)
                bundle.putString("type", "0")
                HolderActivity.startFragment(mContext, GoodsDetailFragment::class.java, bundle)
            }
        }

        tvAddToCart.setOnClickListener {
            if (mListener != null) {
                mListener!!.addToCart(item.productDto!!.uuid)
            }

        }


    }

    /**
     * Builds the colour and size label for the cheapest SKU. The size comes from that SKU, while
     * the colour is found by matching its photo against each colour's photo. Needs a non-null skus
     * with a non-empty sku list, since Collections.min throws on an empty list.
     */
    private fun selectDefaultIndex(goodsDetailInfoBean: GoodsDetailInfoBean, tvGoodsRult: TextView) {
        val retailPriceArray = ArrayList<Double>()
        for (skusItem in goodsDetailInfoBean.skus!!.skus) {
            retailPriceArray.add(skusItem!!.priceRetail)
        }
        var color = ""
        var image = ""
        var size = ""
        // The first SKU at the minimum retail price wins; its first photo, or the main photo when
        // it has none, is the image to match.
        for (skusItem in goodsDetailInfoBean.skus!!.skus) {
            if (Collections.min(retailPriceArray) == skusItem!!.priceRetail) {
                image = if (skusItem.photos.isNotEmpty()) {
                    skusItem.photos[0]
                } else {
                    goodsDetailInfoBean.mainPhoto
                }
                size = skusItem.size
                break
            }
        }

        val skusMap = HashMap<String, GoodsDetailInfoBean.SkusItem>()
        val colorArr = ArrayList<String>()
        val colourPhotosArr = ArrayList<String>()
        val sizeArr = ArrayList<String>()
        if (DataUtil.idNotNull(goodsDetailInfoBean.skus!!.skus)) {
            for (skuBean in goodsDetailInfoBean.skus!!.skus) {
                skusMap[skuBean!!.color + skuBean.size] = skuBean
            }
        }
        sizeArr.clear()
        for (productSizeBean in goodsDetailInfoBean.skus!!.size) {
            sizeArr.add(productSizeBean)
        }
        colorArr.clear()
        for (productColorBean in goodsDetailInfoBean.skus!!.color) {
            colorArr.add(productColorBean)
        }
        colourPhotosArr.clear()
        // Each colour gets the photo of its SKU in the first listed size, or else the main photo,
        // which keeps colourPhotosArr aligned with colorArr; with no sizes or no SKUs the list
        // stays empty and no colour is found.
        for (i in goodsDetailInfoBean.skus!!.color.indices) {
            if (sizeArr.size > 0 && skusMap.size > 0) {
                if (skusMap[colorArr[i] + sizeArr[0]] != null && skusMap[colorArr[i] + sizeArr[0]]!!.photos != null && skusMap[colorArr[i] + sizeArr[0]]!!.photos.isNotEmpty()) {
                    if (skusMap.containsKey(colorArr[i] + sizeArr[0])) {
                        colourPhotosArr.add(skusMap[colorArr[i] + sizeArr[0]]!!.photos[0])
                    }
                } else {
                    colourPhotosArr.add(goodsDetailInfoBean.mainPhoto)
                }
            }
        }

        // Example: red/M costs 10 with photo p1 and blue/M costs 8 with photo p2, with sizes [M].
        // The cheapest is blue/M, so image is p2, the colour photos are [p1, p2] and color becomes
        // blue. If several colours share the photo, as with the main-photo fallback, the last one
        // is taken.
        for (i in colourPhotosArr.indices) {
            if (colourPhotosArr[i] == image) {
                color = colorArr[i]
            }
        }

        // only sizes that are listed in the size array are shown
        var selectedSize = ""
        // The size is kept only if the product's size list contains it.
        for (i in sizeArr.indices) {
            if (sizeArr[i] == size) {
                selectedSize = sizeArr[i]
            }
        }
        // In the example above the label reads the cart_select text followed by " blue,M".
        tvGoodsRult.text = mContext.resources.getString(R.string.cart_select) + " " + color + "," + selectedSize
        if (TextUtils.isEmpty(color) && TextUtils.isEmpty(selectedSize)) {
            tvGoodsRult.visibility = View.GONE
        }
    }

    fun getmListener(): ICouponConfirmListener? {
        return mListener
    }

    fun setmListener(mListener: ICouponConfirmListener?) {
        this.mListener = mListener
    }

    /**
     * Implemented by the host to add the product with the given uuid to the cart.
     */
    interface ICouponConfirmListener {
        fun addToCart(uuid: String)
    }


}
