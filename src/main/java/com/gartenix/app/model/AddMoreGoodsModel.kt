/*
 * Implements the add-more-goods contract as HTTP calls on the configured root host: a paged
 * product list for a category, product detail, favorite add and cancel, and cart quantity changes.
 * Each method builds its URL and parameters, hands them to OkHttpUtils with an anonymous callback,
 * and returns before the request finishes, so results reach the caller only through the listener.
 * Response code 1 is the only success case. Other codes and exceptions reach onFail only when they
 * carry a message, and token invalidation is broadcast on EventBus instead.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.AddMoreGoodsContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

/**
 * 活动交付 分类
 */
class AddMoreGoodsModel : AddMoreGoodsContract.Model {

    /**
     * Fetches one page of products for a category; on success the listener gets the response data
     * as a ClassifyListBean.
     */
    override fun fetchGoodsList(
        categoryNo: String?,
        currentPage: Int,
        pageSize: Int,
        listener: BaseModelResponseListener<ClassifyListBean>
    ) {
        // categoryNo appears both in the path and as a query value.
        val url = AppConfig.getRootHost() + "/api/v1/product/" + categoryNo
        val params = HashMap<String, String?>()
        params["categoryNo"] = categoryNo
        params["current"] = currentPage.toString()
        params["size"] = pageSize.toString()
        params["size"] = pageSize.toString()
        // The API version goes into the same map as the query values, so it travels with the other
        // parameters rather than being set separately here.
        params["x-api-version"] = "2.0.0"
        OkHttpUtils.get(
            url,
            "0",
            params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {
                override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                    // Only code 1 delivers data. A null response also falls to the else branch,
                    // where the missing msg means no callback fires.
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

    /**
     * POSTs uuid to add the product to the collection. Success hands msg to the listener, since
     * the String data is not read.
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
     * DELETE counterpart of the add call; OkHttpUtils.delete takes the parameters before the
     * callback.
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
            object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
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
     * Adjusts the cart line for skuUuid by count, with incr sent as the text true or false.
     */
    override fun operationAddGoods(
        count: Int,
        incr: Boolean,
        skuUuid: String?,
        listener: BaseModelResponseListener<String>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // The cart id is read from shared preferences on every call, so a later change to the
        // stored value affects the next request.
        val cartUuid = SPManager.sGetString("cartUuid")
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("cartUuid", cartUuid))
        params.add(OkHttpUtils.Param("count", count.toString()))
        params.add(OkHttpUtils.Param("incr", incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The extra noc parameter depends on a stored flag that defaults to false when absent.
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
     * Loads the detail of one product whose uuid is appended to the path; no query values are
     * sent.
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

                // In this case the listener gets no callback, and handling is left to EventBus
                // subscribers of EVENT_TOKEN_INVALID.
                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            }
        )
    }

}
