/*
 * Implements the model side of a home and classify screen contract. Each method sends one HTTP
 * request through OkHttpUtils and turns the reply into a call on the caller's
 * BaseModelResponseListener. The URL is AppConfig.getRootHost() plus a path, and parameters go in
 * a String map for GET or a Param list for POST and DELETE. In most methods a BaseObjectBean reply
 * counts as success only when code equals 1, which forwards data or msg; otherwise a non-null msg
 * goes to onFail. The class keeps no state of its own, and every token-invalid callback posts a
 * RefreshDataEvent on the default EventBus.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ActionFreeOneBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.contract.HomePClassifyContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class HomePClassifyModel : HomePClassifyContract.Model
{
    // Requests one page of the buyAndFree marketing list. page and size become the current and
    // size entries as decimal text, so page 2 and size 20 give current=2 and size=20. marketType
    // is passed unchanged as marketingType.
    override fun fetchActionFreeOne(marketType: String, page:Int,size:Int, listener: BaseModelResponseListener<ActionFreeOneBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/marketing/buyAndFree"
        val ghostMap = HashMap<String,String>()
        ghostMap["current"] = page.toString()
        ghostMap["size"] = size.toString()
        ghostMap["marketingType"] = marketType
        OkHttpUtils.get(url,
            "0", ghostMap, object : OkHttpUtils.ResultCallback<BaseObjectBean<ActionFreeOneBean>>() {

                override fun onSuccess(response: BaseObjectBean<ActionFreeOneBean>?) {
                    // A null response reaches neither listener method. A code other than 1 with a
                    // null msg is also silent, so a caller may get no callback at all.
                    response?.let { result->
                        if(result.code==1){
                            listener.onSuccess(result.data)
                        }else{result.msg?.let { listener.onFail(it) }}
                    }
                }

                override fun onFailure(e: Exception) {
                    // An exception whose message is null is dropped without notifying the
                    // listener.
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                // This callback never calls the listener. It only broadcasts the invalid-token
                // event for other subscribers to handle.
                override fun onTokenInvalid(){
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }
    // no is appended to the product path by string concatenation, so a null no puts the literal
    // text null into the URL.
    override fun fetchGoodsInfo(page:Int,size:Int,no:String?, listener: BaseModelResponseListener<ClassifyListBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/" +no
        val ghostMap = java.util.HashMap<String,String>()
        ghostMap["current"] = page.toString()
        ghostMap["size"] = size.toString()
        // The version entry sits in the same map as the paging entries, so OkHttpUtils.get sends
        // it the same way it sends current and size.
        ghostMap["x-api-version"] = "2.0.0"
        OkHttpUtils.get(url,
            "0", ghostMap, object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {

                override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                    response?.let { result->
                        if(result.code==1){
                            listener.onSuccess(result.data)
                        }else{result.msg?.let { listener.onFail(it) }}
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                override fun onTokenInvalid(){
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }
    // advType is appended to the path as its decimal text, and the empty map adds no extra
    // parameters.
    override fun fetchAdvInfo(advType: Int, listener: BaseModelResponseListener<ArrayList<HomeBannerBean>>) {
        val url = AppConfig.getRootHost() + "/api/v1/ads/" + advType
        val ghostMap = HashMap<String,String>()
        OkHttpUtils.get(url,
            "0", ghostMap, object : OkHttpUtils.ResultCallback<BaseObjectBean<ArrayList<HomeBannerBean>>>() {

                override fun onSuccess(result: BaseObjectBean<ArrayList<HomeBannerBean>>?) {
                    // Only a non-null reply with code 1 and non-null data reaches the listener.
                    // Every other outcome, including onFailure below, produces no callback, so
                    // callers cannot wait on onFail here.
                    if(result!=null && result.code==1 && result.data!=null){
                        listener.onSuccess(result.data)
                    }
                }

                override fun onFailure(e: Exception) {
                }

                override fun onTokenInvalid(){
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }
    // Unlike the other fetches, the reply is typed as a raw String. No code check happens here,
    // and any parsing is left to the listener.
    override fun fetchHomeActionV6(listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/home/mix/v6"
        val ghostMap = HashMap<String,String>()
        OkHttpUtils.get(url, "0", ghostMap, object : OkHttpUtils.ResultCallback<String>() {

                override fun onSuccess(response: String?){
                        // A null body is passed on as null.
                        listener.onSuccess(response)
                }

                override fun onFailure(e: Exception) {
                    e.message?.let {
                        listener.onFail(it)
                    }
                }

                override fun onTokenInvalid(){
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }
    // Hits the same product path as fetchGoodsInfo but puts no paging or version entries in the
    // map.
    override fun fetchHomeGoods(mNo: String, listener: BaseModelResponseListener<ClassifyListBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/" + mNo
        val ghostMap = HashMap<String,String>()
        OkHttpUtils.get(url, "0", ghostMap, object : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>() {

            override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
                response?.let { result->
                    if(result.code==1){
                        listener.onSuccess(result.data)
                    }else{result.msg?.let { listener.onFail(it) }}
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid(){
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
    // post takes the Param list as its last argument, while delete in operationFavoriteCancel
    // takes the list before the callback.
    override fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/add"
        val ghostParam  = ArrayList<OkHttpUtils.Param>()
        ghostParam.add(OkHttpUtils.Param("uuid",uuid))
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

            override fun onSuccess(response: BaseObjectBean<Any>?) {
                response?.let { result->
                    if(result.code==1){
                        // On success the reply's msg, not its data, is handed to the listener.
                        listener.onSuccess(result.msg)
                    }else{result.msg?.let { listener.onFail(it) }}
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid(){
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        },ghostParam)
    }

    // Mirrors operationFavoriteAdd: the same single uuid parameter, sent to the cancel path
    // through delete.
    override fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel"
        val ghostParam  = ArrayList<OkHttpUtils.Param>()
        ghostParam.add(OkHttpUtils.Param("uuid",uuid))
        OkHttpUtils.delete(url, "1",ghostParam, object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

            override fun onSuccess(response: BaseObjectBean<Any>?) {
                response?.let { result->
                    if(result.code==1){
                        listener.onSuccess(result.msg)
                    }else{result.msg?.let { listener.onFail(it) }}
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid(){
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
    // count and incr are sent as text; for example, count 3 and incr false become the strings 3
    // and false.
    override fun operationAddGoods(count: Int, incr:Boolean, skuUuid: String?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce"
        // The cart id is read from SPManager on every call, so a value stored after this model was
        // created is still used.
        val cartUuid  = SPManager.sGetString("cartUuid")
        val ghostParam  = ArrayList<OkHttpUtils.Param>()
        ghostParam.add(OkHttpUtils.Param("cartUuid",cartUuid))
        ghostParam.add(OkHttpUtils.Param("count",count.toString()))
        ghostParam.add(OkHttpUtils.Param("incr",incr.toString()))
        ghostParam.add(OkHttpUtils.Param("skuUuid",skuUuid))
        // The noc parameter is appended only when the stored flag is true. The flag defaults to
        // false, so nothing is added if it was never saved.
        if(SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC",false)){
            ghostParam.add(OkHttpUtils.Param("noc","no coupon"))
        }
        OkHttpUtils.post(url, "1",object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

            override fun onSuccess(response: BaseObjectBean<Any>?) {
                response?.let { result->
                    if(result.code==1){
                        listener.onSuccess(result.msg)
                    }else{result.msg?.let { listener.onFail(it) }}
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid(){
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        },ghostParam)
    }
    // uuid is concatenated into the info path, so a null uuid becomes the text null.
    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/info/" +uuid
        val ghostMap = HashMap<String,String>()
        OkHttpUtils.get(url, "0", ghostMap, object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>() {

            override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
                response?.let { result->
                    if(result.code==1){
                        listener.onSuccess(result.data)
                    }else{result.msg?.let { listener.onFail(it) }}
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid(){
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
    // The coupon id travels in the path and the Param list stays empty, so this method adds no
    // form parameters to the POST.
    override fun fetchGetCoupon(couponUuid: String, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/coupon/get/"+couponUuid
        val ghostParam  = ArrayList<OkHttpUtils.Param>()
        OkHttpUtils.post(url, "1",object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {

            // The response parameter is declared non-null here, unlike the other callbacks, so
            // code and msg are read without a null check.
            override fun onSuccess(response: BaseObjectBean<String>) {
                if(response.code==1){
                    listener.onSuccess(response.msg)
                }else{response.msg?.let { listener.onFail(it) }}
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid(){
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        },ghostParam)
    }
}
