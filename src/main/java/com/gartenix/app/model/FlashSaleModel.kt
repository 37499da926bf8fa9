/*
 * Requests behind the flash-sale screen: category tags, a page of goods, one product's details, a
 * change of a SKU's count in the cart, and the cart's sum. The two cart calls read the cart uuid,
 * and one also reads a flag, from SPManager at call time, so they follow whatever was saved last.
 * The detail and cart-change calls use their own callback classes; the others use objectCallback.
 */
package com.gartenix.app.model

import com.gartenix.app.bean.CartBuyDataBean
import com.gartenix.app.bean.FlashSaleCategoryBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.HomeFlashSaleBean
import com.gartenix.app.contract.FlashSaleContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager

class FlashSaleModel : FlashSaleContract.Model {

    override fun fetchCategoryData(listener: BaseModelResponseListener<List<FlashSaleCategoryBean>>) {
        val url = AppConfig.getRootHost() + "/api/v1/marketing/flash-sale/category"
        OkHttpUtils.get(url, "0", HashMap(), objectCallback(listener))
    }

    /**
     * One page of the sale's goods; categoryNo "all" asks for every category.
     */
    override fun fetchFlashSale(
        kindsType: Int,
        page: Int,
        size: Int,
        categoryNo: String?,
        listener: BaseModelResponseListener<HomeFlashSaleBean>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/marketing/flash-sale"
        // The map takes null values because categoryNo is passed on exactly as it comes.
        val params = HashMap<String, String?>()
        params["type"] = kindsType.toString()
        params["current"] = page.toString()
        params["size"] = size.toString()
        params["categoryNo"] = categoryNo
        OkHttpUtils.get(url, "0", params, objectCallback(listener))
    }

    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        // The uuid is appended raw to the path; a null uuid becomes the text null in the URL.
        val url = AppConfig.getRootHost() + "/api/v1/product/info/" + uuid
        OkHttpUtils.get(url, "0", HashMap(), FetchFSGoodsDetailCallback(listener))
    }

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        // The cart is named by the uuid saved under cartUuid, read anew on every call.
        params.add(OkHttpUtils.Param("cartUuid", SPManager.sGetString("cartUuid")))
        params.add(OkHttpUtils.Param("count", count.toString()))
        params.add(OkHttpUtils.Param("incr", incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // When the stored flag is true the request carries an extra noc field; when it is false or
        // was never saved, the field is left out.
        if (SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)) {
            params.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        // OperationAddGoodsCallback, not objectCallback, reads this answer into the String the
        // listener gets.
        OkHttpUtils.post(url, "1", OperationAddGoodsCallback(listener), params)
    }

    /**
     * The number of goods in the cart.
     */
    override fun fetchCartData(listener: BaseModelResponseListener<CartBuyDataBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/sum"
        val params = HashMap<String, String>()
        // Same stored cartUuid as in operationAddGoods, sent here as a query parameter.
        params["cartUuid"] = SPManager.sGetString("cartUuid")
        OkHttpUtils.get(url, "0", params, objectCallback(listener))
    }
}
