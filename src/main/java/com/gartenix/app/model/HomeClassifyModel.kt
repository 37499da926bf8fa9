/*
 * Wraps the product listing, favorite, cart quantity and product detail endpoints behind one
 * model. Each method builds its URL from AppConfig's root host and calls OkHttpUtils with an
 * anonymous ResultCallback. The GET calls pass a query map, while the add, cancel and cart actions
 * pass a list of Param pairs through post or delete. Every callback treats code 1 as success,
 * forwards a non-null msg or exception message to onFail, and posts a token-invalid
 * RefreshDataEvent on EventBus instead of calling the listener. The cart change also reads a
 * stored cart id and a coupon flag from SPManager.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.HomeClassifyContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class HomeClassifyModel : HomeClassifyContract.Model {

    override fun fetchGoodsInfo(
        page: Int,
        size: Int,
        no: String?,
        listener: BaseModelResponseListener<ClassifyListBean>
    ) {
        // The no value becomes the last path segment. Kotlin string concatenation turns a null no
        // into the text "null".
        val url = AppConfig.getRootHost() + "/api/v1/product/" + no
        val params = HashMap<String, String>()
        params["current"] = page.toString()
        params["size"] = size.toString()
        OkHttpUtils.get(url, "0", params, object :
            OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {

            override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun operationFavoriteAdd(
        uuid: String?,
        listener: BaseModelResponseListener<Any>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.post(url, "1", object :
            OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {

            override fun onSuccess(response: BaseObjectBean<String>?) {
                if (response != null && response.code == 1) {
                    // On success the listener receives the reply's msg rather than its data.
                    listener.onSuccess(response.msg)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, params)
    }

    override fun operationFavoriteCancel(
        uuid: String?,
        listener: BaseModelResponseListener<Any>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))
        // Cancel goes through delete with the params before the callback, whereas add passes them
        // after the callback through post.
        OkHttpUtils.delete(url, "1", params, object :
            OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {

            override fun onSuccess(response: BaseObjectBean<String>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.msg)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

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
        // The cart is identified by the value stored under cartUuid in SPManager, which is read
        // again on every call.
        val cartUuid = SPManager.sGetString("cartUuid")
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("cartUuid", cartUuid))
        // Count and incr travel as text. For example, count 2 with incr true is sent as "2" and
        // "true".
        params.add(OkHttpUtils.Param("count", count.toString()))
        params.add(OkHttpUtils.Param("incr", incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The noc parameter is added only when SP_CART_GOODS_CANCEL_NOC is stored as true. A
        // missing flag defaults to false, which leaves the parameter out.
        val isNoC = SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)
        if (isNoC) {
            params.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response != null && response.code == 1) {
                    // As with the favorite actions, success reports the reply's msg. The callback
                    // is typed to Any, so the body's data is never read.
                    listener.onSuccess(response.msg)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, params)
    }


    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        // The product uuid is the last path segment, and the query map stays empty.
        val url = AppConfig.getRootHost() + "/api/v1/product/info/" + uuid
        val params = HashMap<String, String>()
        OkHttpUtils.get(url, "0", params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean?>>() {

                override fun onSuccess(respond: BaseObjectBean<GoodsDetailInfoBean?>?) {
                    if (respond != null && respond.code == 1) {
                        listener.onSuccess(respond.data)
                    } else {
                        // A null reply, or a failed one without msg, produces no listener call.
                        respond?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                // The invalid-token path never calls the listener, so callers learn of it only
                // through the EventBus event.
                override fun onTokenInvalid() {
                    EventBus.getDefault()
                        .post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }

            })
    }
}
