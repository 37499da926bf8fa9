/*
 * Implements the contract's model calls as HTTP requests against the configured root host: a paged
 * marketing product list, single product detail, favorite add and cancel, and cart quantity
 * changes. Each method builds a URL and parameters, hands them to OkHttpUtils with an anonymous
 * callback, and returns at once, so the result reaches the caller only later through the supplied
 * listener. Every callback treats only code 1 as success and forwards a non-null message as a
 * failure. On token invalidation it broadcasts an event on EventBus instead of notifying the
 * listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ActionFreeOneBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.ActionDeliverDoubleContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

/**
 * 活动交付 model
 */
class ActionDeliverDoubleModel : ActionDeliverDoubleContract.Model {
    /**
     * Requests one page of the marketing list: page and size become the current and size query
     * values, and marketType becomes marketingType. On success the listener receives the
     * response's data object.
     */
    override fun fetchActionFreeOne(
        marketType: String,
        page: Int,
        size: Int,
        no: String?,
        listener: BaseModelResponseListener<ActionFreeOneBean>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/marketing/buyAndFree"
        val params = HashMap<String, String?>()
        params["current"] = page.toString()
        params["size"] = size.toString()
        params["marketingType"] = marketType
        // no must not be null here. An empty string leaves out categoryNo, so the request carries
        // no category filter; any other value is sent as categoryNo.
        if (no!!.isNotEmpty()) {
            params["categoryNo"] = no
        }
        OkHttpUtils.get(
            url,
            "0",
            params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<ActionFreeOneBean>>() {
                override fun onSuccess(response: BaseObjectBean<ActionFreeOneBean>?) {
                    if (response?.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        // A failure code with a null msg, or a null response, produces no listener
                        // callback at all, so callers waiting on either outcome must allow for
                        // silence.
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onFailure(e: Exception) {
                    // An exception without a message is likewise dropped without notifying the
                    // listener.
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    // On token invalidation only the global event is posted; this listener gets
                    // neither success nor failure.
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            }
        )
    }

    /**
     * Adds the product identified by uuid to the user's collection with a POST. Unlike the GET and
     * DELETE calls here, OkHttpUtils.post takes the parameter list after the callback.
     */
    override fun operationFavoriteAdd(
        uuid: String?,
        listener: BaseModelResponseListener<Any>
    ) {

        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"

        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.post(
            url,
            "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
                    if (response?.code == 1) {
                        // Success reports the server's msg text rather than a data payload.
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
            }, params
        )
    }

    /**
     * Removes the product from the collection with a DELETE carrying uuid as its only parameter;
     * success again forwards msg.
     */
    override fun operationFavoriteCancel(
        uuid: String?,
        listener: BaseModelResponseListener<Any>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"

        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.delete(
            url,
            "1",
            params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    if (response?.code == 1) {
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
            }
        )
    }

    /**
     * Changes the quantity of one SKU in the stored cart, with count and incr sent as strings; for
     * example, count 2 with incr true becomes count=2 and incr=true.
     */
    override fun operationAddGoods(
        count: Int,
        incr: Boolean,
        skuUuid: String?,
        listener: BaseModelResponseListener<String>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // The cart id is read from shared preferences at call time, so this call sends whatever
        // value is stored under cartUuid when it runs.
        val cartUuid = SPManager.sGetString("cartUuid")
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("cartUuid", cartUuid))
        params.add(OkHttpUtils.Param("count", count.toString()))
        params.add(OkHttpUtils.Param("incr", incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The noc parameter is added only when the stored SP_CART_GOODS_CANCEL_NOC flag is true;
        // the default of false means it is omitted if the flag was never written.
        if (SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)) {
            params.add(OkHttpUtils.Param("noc", "no coupon"))
        }

        OkHttpUtils.post(
            url,
            "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    if (response?.code == 1) {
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
            }, params
        )
    }

    /**
     * Loads one product's detail. The uuid is part of the path rather than a query value, so an
     * empty map is passed as the parameters.
     */
    override fun fetchFSGoodsDetail(
        uuid: String?,
        listener: BaseModelResponseListener<GoodsDetailInfoBean>
    ) {
        OkHttpUtils.get(
            AppConfig.getRootHost() + "/api/v1/product/info/" + uuid,
            "0",
            HashMap(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>() {
                override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
                    if (response?.code == 1) {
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
            }
        )
    }

}
