/*
 * Talks to the server for the wishlist: it loads a page of saved products, changes a product's
 * quantity in the cart, and loads one product's details. Each call runs asynchronously through
 * OkHttpUtils and reports back only through the BaseModelResponseListener. A code of 1 in the
 * BaseObjectBean counts as success, and any other code forwards the server's msg. The cart call
 * also reads shared state from SPManager at call time: the stored cart id and a no-coupon flag.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.WishDataBean
import com.gartenix.app.contract.WishlistContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class WishListModel : WishlistContract.Model {

    override fun fetchWishList(
        page: Int,
        pageSize: Int,
        listener: BaseModelResponseListener<WishDataBean>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product"

        val list = HashMap<String, String>()
        // Query values must be strings, so page 2 with pageSize 20 becomes current=2 and size=20.
        list["current"] = page.toString() + ""
        list["size"] = pageSize.toString() + ""

        OkHttpUtils.get(url, "0", list, object : OkHttpUtils.ResultCallback<BaseObjectBean<WishDataBean>>() {
            override fun onSuccess(response: BaseObjectBean<WishDataBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null) {
                    val msg = response.msg
                    if (msg != null)
                        listener.onFail(msg)
                }
            }

            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            // Token rejection goes to EventBus subscribers, and the listener is not notified.
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun operationAddGoods(
        count: Int,
        incr: Boolean,
        skuUuid: String?,
        listener: BaseModelResponseListener<String>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // The cart is not a parameter but whatever id is stored under cartUuid when this runs, so
        // a different stored value sends the change to a different cart.
        val cartUUID = SPManager.sGetString("cartUuid")
        val list = ArrayList<OkHttpUtils.Param>()
        list.add(OkHttpUtils.Param("cartUuid", cartUUID))
        list.add(OkHttpUtils.Param("count", count.toString() + ""))
        // Numbers and booleans are sent as text, so count 2 with incr true sends count="2" and
        // incr="true".
        list.add(OkHttpUtils.Param("incr", incr.toString() + ""))
        list.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The noc field is added only when SP_CART_GOODS_CANCEL_NOC is stored as true, and an
        // unset flag defaults to false, which leaves it out.
        if (SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)) {
            list.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        // This post overload takes the parameter list as its last argument, after the callback.
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response != null && response.code == 1) {
                    // Success passes the server's msg rather than data, because the listener
                    // expects a String.
                    listener.onSuccess(response.msg)
                } else if (response != null) {
                    val msg = response.msg
                    if (msg != null)
                        listener.onFail(msg)
                }
            }

            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, list)
    }

    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        // The uuid becomes the final path segment of /api/v1/product/info/, and the product
        // details arrive parsed as a GoodsDetailInfoBean.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/product/info/" + uuid, "0", HashMap(),object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>() {
            override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null) {
                    val msg = response.msg
                    if (msg != null)
                        listener.onFail(msg)
                }
            }

            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
}
