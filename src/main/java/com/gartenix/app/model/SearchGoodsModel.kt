/*
 * Wraps the backend calls behind SearchGoodsContract.Model: trending search items, paged product
 * search, adding and cancelling a favorite, changing a cart item's quantity and loading one
 * product's details. Each method joins AppConfig.getRootHost() with an API path, hands the request
 * to OkHttpUtils and turns the typed BaseObjectBean reply into one call on the given listener. A
 * reply counts as success only when it is non-null and its code is 1; otherwise the server's msg
 * goes to onFail. A token-invalid reply never reaches the listener but is broadcast on EventBus as
 * a RefreshDataEvent. The class keeps no state of its own; the cart id is read from SPManager on
 * each cart call.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.TrendingSearchBean
import com.gartenix.app.contract.SearchGoodsContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.DataUtil
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

/**
 * 搜索商品实现类<br></br>
 *
 */
class SearchGoodsModel : SearchGoodsContract.Model {
    /**
     * Delivers the trending search items; a reply with code 1 but no usable data is reported as a
     * failure carrying the server message.
     */
    override fun trendingSearchs(listener: BaseModelResponseListener<List<TrendingSearchBean.SearchItem>>) {
        val getUrl = AppConfig.getRootHost() + "/api/v1/product/hws"
        OkHttpUtils.get(
            getUrl, "0", HashMap<String, String>(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<List<TrendingSearchBean.SearchItem>>>() {
                override fun onSuccess(response: BaseObjectBean<List<TrendingSearchBean.SearchItem>>?) {
                    if (null != response && response.code == 1) {
                        if (DataUtil.idNotNull(response.data)) {
                            listener.onSuccess(response.data)
                        } else {
                            listener.onFail(response.msg)
                        }
                    } else {
                        // When the reply itself or its msg is null, neither onSuccess nor onFail
                        // is called, so the caller gets no answer; every method below follows the
                        // same pattern.
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onTokenInvalid() {
                    // Token expiry bypasses the listener entirely; whatever subscribes to the
                    // default EventBus for EVENT_TOKEN_INVALID has to react to it.
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }

                override fun onFailure(exception: Exception) {
                    // An exception with a null message is dropped without notifying the listener.
                    exception.message?.let { listener.onFail(it) }
                }
            })
    }

    /**
     * Pages through search results; marketingType and sortType are optional filters that are sent
     * only when set.
     */
    override fun searchGoods(
        page: Int, pageSize: Int, query: String?, marketingType: Int, sortType: Int,
        listener: BaseModelResponseListener<ClassifyListBean>
    ) {
        val getUrl = AppConfig.getRootHost() + "/api/v1/product/search"

        // Values are nullable so that a null query is stored under q as it is; how a null value
        // ends up in the request is up to OkHttpUtils.
        val params: MutableMap<String, String?> = HashMap()
        params["current"] = page.toString()
        params["size"] = pageSize.toString()
        params["q"] = query
        // Any non-zero marketingType is sent, negatives included, while sortType is sent only when
        // positive. Example: page 2, size 20, query "rose", marketingType 0 and sortType 3 give
        // current=2, size=20, q=rose, sortType=3.
        if (marketingType != 0) {
            params["marketingType"] = marketingType.toString()
        }
        if (sortType > 0) {
            params["sortType"] = sortType.toString()
        }
        OkHttpUtils.get(
            getUrl, "0", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {
                override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                    if (null != response && response.code == 1) {
                        // data is passed on even when null, unlike trendingSearchs, which checks
                        // it.
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }

                override fun onFailure(exception: Exception) {
                    exception.message?.let { listener.onFail(it) }
                }
            })
    }

    /**
     * Marks a product as a favorite with a POST whose only form parameter is uuid.
     */
    override fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val postUrl = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"

        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))

        // Here the callback comes before the parameter list, whereas delete below takes the
        // parameters before the callback.
        OkHttpUtils.post(
            postUrl, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
                    if (null != response && 1 == response.code) {
                        // The listener receives the server's message text, not a data payload.
                        listener.onSuccess(response.getMsg())
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }

                override fun onFailure(exception: Exception) {
                    exception.message?.let { listener.onFail(it) }
                }
            }, params
        )
    }

    /**
     * Removes the favorite through an HTTP DELETE that carries the same uuid parameter as the add
     * call.
     */
    override fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val delUrl = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"

        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))

        OkHttpUtils.delete(
            delUrl, "1", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
                    if (null != response && 1 == response.code) {
                        listener.onSuccess(response.getMsg())
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }

                override fun onFailure(exception: Exception) {
                    exception.message?.let { listener.onFail(it) }
                }
            }
        )
    }

    /**
     * Raises or lowers the quantity of one SKU in the cart whose id was stored earlier in
     * SPManager under cartUuid.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?, listener: BaseModelResponseListener<String>) {
        val postUrl = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"

        // CARUUID
        val cartUuid: String? = SPManager.sGetString("cartUuid")

        val params = ArrayList<OkHttpUtils.Param>()
        // If no cart id is stored, whatever SPManager.sGetString returns for a missing key is
        // sent.
        params.add(OkHttpUtils.Param("cartUuid", cartUuid))
        // Numbers and flags travel as text, so count 1 with incr true is sent as count=1 and
        // incr=true.
        params.add(OkHttpUtils.Param("count", "" + count.toString()))
        params.add(OkHttpUtils.Param("incr", "" + incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The noc parameter is added only while the SP_CART_GOODS_CANCEL_NOC preference is true;
        // it counts as false when unset.
        if (SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)) {
            params.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        OkHttpUtils.post(
            postUrl,
            "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    if (null != response && 1 == response.code) {
                        // As with favorites, success yields the reply's msg rather than its data.
                        listener.onSuccess(response.getMsg())
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }

                override fun onFailure(exception: Exception) {
                    exception.message?.let { listener.onFail(it) }
                }
            }, params
        )
    }

    /**
     * Loads one product's details; the uuid is placed in the URL path instead of a query
     * parameter, so the params map stays empty.
     */
    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        val getUrl = AppConfig.getRootHost() + "/api/v1/product/info/$uuid"
        OkHttpUtils.get(
            getUrl, "0", HashMap<String, String>(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>() {
                override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
                    if (null != response && response.code == 1) {
                        // data is forwarded without a null check.
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }

                override fun onFailure(exception: Exception) {
                    exception.message?.let { listener.onFail(it) }
                }
            })
    }
}
