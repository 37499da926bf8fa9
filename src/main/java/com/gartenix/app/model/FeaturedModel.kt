/*
 * Fetches featured-page content and performs product actions against backend endpoints under
 * AppConfig's root host: adding and cancelling favorites, and changing cart quantities. Each
 * method builds query, form or path parameters, issues one GET, POST or DELETE through
 * OkHttpUtils, and translates the reply for a BaseModelResponseListener. A reply with code 1
 * delivers its data payload, or for the favorite and cart calls the server's message string; any
 * other non-null reply delivers its msg to onFail. Exceptions are reported only when they carry a
 * non-null message, and a token-invalid reply posts a RefreshDataEvent on the default EventBus.
 * The cart call also reads a stored cart id and a no-coupon flag from SPManager.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.FeaturedHeadBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.FeaturedContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class FeaturedModel : FeaturedContract.Model {

    override fun fetchFeaturedHead(listener: BaseModelResponseListener<FeaturedHeadBean>) {
        val requestUrl = AppConfig.getRootHost() + "/api/v1/marketing/featured/header"
        OkHttpUtils.get(
            requestUrl,
            "0",
            HashMap(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<FeaturedHeadBean>>() {

                override fun onSuccess(response: BaseObjectBean<FeaturedHeadBean>?) {
                    // Success needs both a non-null body and code 1; a null body, or a non-1 reply
                    // with no msg, calls neither listener method.
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let {
                            listener.onFail(it)
                        }
                    }
                }

                // An exception with a null message is dropped silently here, whereas
                // EditCardPayModel reports e.toString() instead.
                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                // Token expiry is broadcast rather than reported, so a caller waiting on this
                // listener gets no reply for the request.
                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }

    override fun fetchFeaturedList(
        page: Int,
        pageSize: Int,
        no: String?,
        listener: BaseModelResponseListener<ClassifyListBean>
    ) {
        val requestUrl = AppConfig.getRootHost() + "/api/v1/marketing/featured"
        val requestParams = HashMap<String, String>()
        // page and pageSize go out as the "current" and "size" query values, so page 2 with
        // pageSize 20 sends current="2" and size="20".
        requestParams["current"] = page.toString()
        requestParams["size"] = pageSize.toString()
        // no must be non-null or !! throws before the request is sent; an empty string leaves
        // categoryNo out entirely, and any other value is sent as categoryNo.
        if (no!!.isNotEmpty()) {
            requestParams["categoryNo"] = no
        }
        OkHttpUtils.get(requestUrl, "0", requestParams,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {

                override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let {
                            listener.onFail(it)
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }

    override fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val requestUrl = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"
        val requestParams = mutableListOf<OkHttpUtils.Param>()
        requestParams.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.post(requestUrl, "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {

                override fun onSuccess(response: BaseObjectBean<String>?) {
                    if (response != null && response.code == 1) {
                        // The favorite calls resolve with the server's msg string rather than
                        // data, so the listener receives text, typed as Any.
                        listener.onSuccess(response.msg)
                    } else {
                        response?.msg?.let {
                            listener.onFail(it)
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            },
            requestParams
        )
    }

    override fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val requestUrl = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"
        val requestParams = mutableListOf<OkHttpUtils.Param>()
        requestParams.add(OkHttpUtils.Param("uuid", uuid))
        // Cancelling uses DELETE with the same single uuid parameter that adding sends by POST.
        OkHttpUtils.delete(requestUrl, "1", requestParams,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {

                override fun onSuccess(response: BaseObjectBean<String>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.msg)
                    } else {
                        response?.msg?.let {
                            listener.onFail(it)
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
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
        val requestUrl = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // The cart is identified by the value stored in SPManager under "cartUuid", not by a
        // method argument, so this call targets whatever was last stored there.
        val cartUuid = SPManager.sGetString("cartUuid")
        val requestParams = mutableListOf<OkHttpUtils.Param>()
        requestParams.add(OkHttpUtils.Param("cartUuid", cartUuid))
        // Numbers and booleans are sent as strings, so count 2 with incr false sends count="2" and
        // incr="false".
        requestParams.add(OkHttpUtils.Param("count", count.toString()))
        requestParams.add(OkHttpUtils.Param("incr", incr.toString()))
        requestParams.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // When the stored flag SP_CART_GOODS_CANCEL_NOC is true, an extra noc field with the fixed
        // text "no coupon" is added; when it is false or unset, the default false leaves the field
        // out.
        val isNOC = SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)
        if (isNOC) {
            requestParams.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        OkHttpUtils.post(requestUrl, "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    if (response != null && response.code == 1) {
                        // Success passes response.msg rather than data, so the String listener
                        // gets the server's message and the data payload is ignored.
                        listener.onSuccess(response.msg)
                    } else {
                        response?.msg?.let {
                            listener.onFail(it)
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            },
            requestParams
        )
    }

    override fun fetchFSGoodsDetail(
        uuid: String?,
        listener: BaseModelResponseListener<GoodsDetailInfoBean>
    ) {
        // The uuid forms part of the path rather than a query value, and Kotlin string
        // concatenation turns a null uuid into the text "null".
        val requestUrl = AppConfig.getRootHost() + "/api/v1/product/info/" + uuid
        OkHttpUtils.get(requestUrl, "0", HashMap(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>() {

                override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let {
                            listener.onFail(it)
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }
}
