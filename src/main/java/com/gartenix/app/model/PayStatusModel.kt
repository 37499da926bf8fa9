/*
 * Network calls that fetch one page of products in category P01, add or remove a product favorite,
 * change a cart line's count and load one product's details. Each method builds a URL on
 * AppConfig.getRootHost(), hands its parameters and an anonymous callback to OkHttpUtils, and
 * returns nothing; results arrive later through the BaseModelResponseListener. All five callbacks
 * share one shape: server code 1 means success, and any other code passes the server msg to
 * onFail. An invalid token is posted as a RefreshDataEvent on the default EventBus instead of
 * reaching the listener. The class keeps no state; the cart call reads its cart id and coupon flag
 * from SPManager each time it runs.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.PayStatusContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class PayStatusModel : PayStatusContract.Model {

    /**
     * Requests page currentPage of pageSize products from category P01, which appears both in the
     * path and in the categoryNo parameter; for example currentPage 2 and pageSize 20 send
     * current=2 and size=20 as strings.
     */
    override fun fetchCLikeList(currentPage: Int, pageSize: Int, listener: BaseModelResponseListener<ClassifyListBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/P01"
        val params = HashMap<String, String>()
        params["categoryNo"] = "P01"
        params["current"] = currentPage.toString()
        params["size"] = pageSize.toString()
        OkHttpUtils.get(url, "0", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {
            override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                // Only code 1 counts as success and hands response.data to the listener; a null
                // response, or another code with a null msg, calls neither onSuccess nor onFail.
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            // A transport error reaches the listener only when the exception carries a message;
            // without one the caller gets no callback at all.
            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            // An invalid token is not reported to this listener; it is broadcast so that any
            // EventBus subscriber can react, and the request's own listener stays silent.
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    /**
     * Adds product uuid to the favorites by POSTing it; on success the listener receives the
     * server's msg text, not data.
     */
    override fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        params.add(OkHttpUtils.Param("uuid", uuid))
        // Unlike get and delete, post takes the callback before the parameter list, which is
        // passed last.
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            override fun onSuccess(response: BaseObjectBean<String>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.msg)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, params)
    }

    /**
     * Removes the favorite through an HTTP DELETE that carries the same uuid parameter as the add
     * call; replies are handled the same way, passing msg on success.
     */
    override fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        params.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.delete(url, "1", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            override fun onSuccess(response: BaseObjectBean<String>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.msg)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    /**
     * Changes the count of SKU skuUuid in the stored cart; every value goes as text, so count 1
     * with incr false sends count=1 and incr=false.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // Read from SPManager on every call, so a cart id saved after this object was made is
        // still used.
        val cartUuid = SPManager.sGetString("cartUuid")
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        params.add(OkHttpUtils.Param("cartUuid", cartUuid))
        params.add(OkHttpUtils.Param("count", count.toString()))
        params.add(OkHttpUtils.Param("incr", incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        //不使用优惠券
        val hasNoc = SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)
        // The noc parameter is present only while the SP_CART_GOODS_CANCEL_NOC preference is true;
        // when it is false the parameter is omitted entirely rather than sent empty.
        if (hasNoc) {
            params.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response != null && response.code == 1) {
                    // Success passes msg, not data, to the listener, which is typed for a String.
                    listener.onSuccess(response.msg)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, params)
    }

    /**
     * Loads one product's details; uuid is joined straight into the path, so a null uuid becomes
     * the text null in the URL, and no query parameters are sent.
     */
    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/info/" + uuid
        OkHttpUtils.get(url, "0", HashMap(), object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean?>>() {
            override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean?>?) {
                if (response != null && response.code == 1) {
                    // The response type allows null data, which is passed to the listener
                    // unchanged when the code is 1.
                    listener.onSuccess(response.data)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
}
