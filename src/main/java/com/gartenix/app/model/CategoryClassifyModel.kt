/*
 * Builds HTTP requests against the AppConfig root host for category product pages, new products,
 * coupon products, adding and cancelling favourites, changing cart quantities and one product's
 * details. Each request goes to OkHttpUtils with an anonymous ResultCallback. All callbacks share
 * one pattern: a response with code 1 passes its data or msg to the caller's
 * BaseModelResponseListener, and another code passes msg to onFail. An exception passes its
 * message to onFail when it has one. Token expiry skips the listener and is posted on the default
 * EventBus as a RefreshDataEvent, and only the cart request reads stored values, from SPManager,
 * at call time.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.CategoryClassifyContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

/**
 * Holds no fields, so each call builds its own URL, parameters and callback and nothing carries
 * over between calls.
 */
class CategoryClassifyModel : CategoryClassifyContract.Model {
    /**
     * Searches one category's products page by page; required keys always go into the query map,
     * optional ones only when they pass the checks below.
     */
    override fun fetchGoodsInfo(
        page: Int,
        size: Int,
        no: String?,
        marketingType: Int,
        sortType: Int,
        listener: BaseModelResponseListener<ClassifyListBean>
    ) {
        val url: String = AppConfig.getRootHost() + "/api/v1/product/search"
        val map: MutableMap<String, String> = HashMap()
        // toString on a null no yields the literal text "null", so the categoryNo key is always
        // present.
        map["categoryNo"] = no.toString()
        map["current"] = page.toString()
        map["size"] = size.toString()
        // marketingType is sent for any non-zero value, negatives included, but sortType only when
        // positive; e.g. page 2, size 20, no "A1", marketingType 0, sortType 3 sends
        // categoryNo=A1, current=2, size=20, sortType=3.
        if (marketingType != 0) {
            map["marketingType"] = marketingType.toString()
        }
        if (sortType > 0) {
            map["sortType"] = sortType.toString()
        }

        // The callback's type parameter names the response shape expected from this GET.
        OkHttpUtils.get(url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {
            override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                // A null response falls through both branches, so the listener gets no callback at
                // all for it.
                if (response != null) {
                    if (response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        listener.onFail(response.msg)
                    }
                }
            }

            // An exception with a null message is dropped without telling the listener.
            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            // Token expiry is broadcast as EVENT_TOKEN_INVALID for EventBus subscribers instead of
            // going through the listener, so callers must not wait on onFail for it.
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

        })
    }


    /**
     * Pages through the new-products endpoint with only current and size in the query; responses
     * are handled as in fetchGoodsInfo.
     */
    override fun fetchNewGoodsInfo(
        page: Int,
        size: Int,
        no: String?,
        listener: BaseModelResponseListener<ClassifyListBean>
    ) {
        val url: String = AppConfig.getRootHost() + "/api/v1/product/news"
        val map: MutableMap<String, String> = HashMap()
        map["current"] = page.toString()
        map["size"] = size.toString()

        OkHttpUtils.get(url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {
            override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                if (response != null) {
                    if (response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        listener.onFail(response.msg)
                    }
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

    /**
     * Lists products tied to a coupon; couponUuid is non-null and sent unchanged, and
     * marketingType and sortType follow the same non-zero and positive rules as in fetchGoodsInfo.
     */
    override fun fetchCouponGoodsInfo(
        page: Int,
        size: Int,
        couponUuid: String,
        marketingType: Int,
        sortType: Int,
        listener: BaseModelResponseListener<ClassifyListBean>
    ) {
        val url: String = AppConfig.getRootHost() + "/api/v1/marketing/coupon/product"
        val map: MutableMap<String, String> = HashMap()
        map["couponUuid"] = couponUuid
        map["current"] = page.toString()
        map["size"] = size.toString()
        if (marketingType != 0) {
            map["marketingType"] = marketingType.toString()
        }
        if (sortType > 0) {
            map["sortType"] = sortType.toString()
        }

        OkHttpUtils.get(url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {
            override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                if (response != null) {
                    if (response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        listener.onFail(response.msg)
                    }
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

    /**
     * Adds a product to favourites with a POST carrying uuid as a Param; success hands the
     * listener response.msg, not data.
     */
    override fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url: String = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"
        val paramList: MutableList<OkHttpUtils.Param> = ArrayList()
        paramList.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            override fun onSuccess(response: BaseObjectBean<String>?) {
                // A null response and a non-1 code share the else branch, where the ?. chain means
                // a null response or null msg produces no callback.
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.msg)
                } else {
                    response?.msg?.let { listener.onFail(it) }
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

        }, paramList)
    }

    /**
     * Cancels a favourite with a DELETE; here the parameter list comes before the callback,
     * whereas post takes it last.
     */
    override fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url: String = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"
        val paramList: MutableList<OkHttpUtils.Param> = ArrayList()
        paramList.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.delete(url, "1", paramList, object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            override fun onSuccess(response: BaseObjectBean<String>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.msg)
                } else {
                    response?.msg?.let { listener.onFail(it) }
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

    /**
     * Changes a SKU's cart quantity by sending count and incr as text, e.g. count 1 with incr
     * false sends count=1 and incr=false.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?, listener: BaseModelResponseListener<String>) {
        val url: String = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // Whatever SPManager returns for cartUuid at call time is sent; the value is not cached in
        // this class.
        val cartUuid: String = SPManager.sGetString("cartUuid")
        val paramList: MutableList<OkHttpUtils.Param> = ArrayList()
        paramList.add(OkHttpUtils.Param("cartUuid", cartUuid))
        paramList.add(OkHttpUtils.Param("count", count.toString()))
        paramList.add(OkHttpUtils.Param("incr", incr.toString()))
        paramList.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The noc parameter is added only when the stored flag is true; an absent flag reads as
        // false.
        if (SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)) {
            paramList.add(OkHttpUtils.Param("noc", "no coupon"))
        }

        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response != null && response.code == 1) {
                    // The listener receives msg rather than data, matching its String type.
                    listener.onSuccess(response.msg)
                } else {
                    response?.msg?.let { listener.onFail(it) }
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
        }, paramList)
    }

    /**
     * Fetches one product's details; uuid is the last path segment, so a null uuid gives a path
     * ending in /info/null, and the query map stays empty.
     */
    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        val url: String = AppConfig.getRootHost() + "/api/v1/product/info/" + uuid
        val map: MutableMap<String, String> = HashMap()
        OkHttpUtils.get(url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>() {
            override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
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
