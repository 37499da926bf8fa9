/*
 * Issues the HTTP requests behind the daily sign-in screen: the sign locus, the bound cash info,
 * the sign-in itself, a paged recommendation list, favorite add and cancel, cart quantity changes
 * and a product detail. Each method builds a URL from AppConfig's root host, fills a query map or
 * a Param list, and hands a dedicated callback to OkHttpUtils, which turns the response into a
 * listener success or failure. The favorite and cart calls pass "1" as the second argument where
 * the reads and the sign-in pass "0". No state is kept between calls; the cart call reads its cart
 * id from SPManager.
 */
package com.gartenix.app.model

import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.DailyBonusBean
import com.gartenix.app.bean.DailyBonusSignInBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.contract.DailySignInContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager

class DailySignInModel : DailySignInContract.Model {

    override fun fetchDailySignLocus(listener: BaseModelResponseListener<List<DailyBonusBean>>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/sign/locus"
        val maps: MutableMap<String, String> = HashMap()
        OkHttpUtils.get(url, "0", maps,FetchDailySignLocusCallback(listener))
    }

    override fun fetchBindCashInfo(listener: BaseModelResponseListener<MeBindCPBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/me/cash"
        val maps: MutableMap<String, String> = HashMap()
        OkHttpUtils.get(url, "0", maps,FetchBindCashInfoCallback(listener))
    }

    override fun fetchDailySignIn(listener: BaseModelResponseListener<DailyBonusSignInBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/sign-in"
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        // The sign-in POST carries an empty parameter list.
        OkHttpUtils.post(url, "0",FetchDailySignInCallback(listener), params)
    }

    override fun fetchCLikeList(currentPage: Int,pageSize: Int,listener: BaseModelResponseListener<ClassifyListBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/recom/2"
        val maps: MutableMap<String, String> = HashMap()
        // Paging goes out as query strings, for example currentPage 2 and pageSize 20 give
        // current=2 and size=20.
        maps["current"] = currentPage.toString()
        maps["size"] = pageSize.toString()
        OkHttpUtils.get(url, "0", maps,FetchCLikeListCallback(listener))
    }

    override fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        params.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.post(url, "1", OperationFavoriteAddCallback(listener),params)
    }

    override fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        params.add(OkHttpUtils.Param("uuid", uuid))
        // Cancelling uses DELETE with the uuid as a Param, unlike the add call's POST.
        OkHttpUtils.delete(url, "1", params,OperationFavoriteCancelCallback(listener))
    }

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?,listener: BaseModelResponseListener<String>,) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // The cart id is read from SPManager on each call rather than passed in, so whatever is
        // stored under cartUuid at call time is sent.
        val cartUuid = SPManager.sGetString("cartUuid")
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        params.add(OkHttpUtils.Param("cartUuid",cartUuid))
        params.add(OkHttpUtils.Param("count", count.toString()))
        // Numbers and booleans are sent as text, for example count 3 with incr false gives
        // count="3" and incr="false".
        params.add(OkHttpUtils.Param("incr", incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The noc Param is only added when SP_CART_GOODS_CANCEL_NOC is stored as true; a missing
        // key counts as false.
        if(SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC",false)) {
            params.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        OkHttpUtils.post(url, "1",OperationAddGoodsCallback(listener), params)
    }

    override fun fetchFSGoodsDetail(uuid:String?,listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        // The uuid goes into the path rather than a parameter, and a null uuid is rendered by the
        // string template as the text null.
        val url = AppConfig.getRootHost() + "/api/v1/product/info/${uuid}"
        val maps: MutableMap<String, String> = HashMap()
        OkHttpUtils.get(url, "0", maps,FetchFSGoodsDetailCallback(listener))
    }



}
