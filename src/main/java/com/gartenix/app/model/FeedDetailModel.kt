/*
 * Loads one product's detail and changes a cart item's quantity over HTTP, turning each server
 * reply into a call on the given BaseModelResponseListener. Both requests go through OkHttpUtils
 * with callbacks that treat a response code of 1 as success and pass the server msg to onFail
 * otherwise. A transport error forwards the exception message. When the request layer reports an
 * invalid token, neither method calls the listener; a RefreshDataEvent is posted on the default
 * EventBus instead, so the listener may never hear back.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.FeedDetailContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class FeedDetailModel : FeedDetailContract.Model{

    /**
     * The product uuid is appended to the path rather than sent as a parameter, so the query map
     * stays empty.
     */
    override fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        val map = HashMap<String, String>()
        OkHttpUtils.get(
            AppConfig.getRootHost() + "/api/v1/product/info/"+uuid,
            "0",
            map,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>() {

                override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
                    // A null response, or a non-1 code with a null msg, reaches neither listener
                    // callback.
                    if (response?.code == 1)
                        listener.onSuccess(response.data)
                    else
                        response?.msg?.let {
                            listener.onFail(it)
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

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?, listener: BaseModelResponseListener<String>) {
        val params = ArrayList<OkHttpUtils.Param>()
        // The cart is chosen by the cartUuid kept in SPManager, not by an argument; with count 2
        // and incr false the request carries count=2 and incr=false.
        params.add(OkHttpUtils.Param("cartUuid", SPManager.sGetString("cartUuid")))
        params.add(OkHttpUtils.Param("count", count.toString()))
        params.add(OkHttpUtils.Param("incr", incr.toString()))
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // The noc parameter is added only while the stored SP_CART_GOODS_CANCEL_NOC flag is true.
        if(SPManager.sGetBoolean("SP_CART_GOODS_CANCEL_NOC", false)){
            params.add(OkHttpUtils.Param("noc", "no coupon"))
        }
        OkHttpUtils.post(
            AppConfig.getRootHost() + "/api/v1/cart/add-or-reduce",
            "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    if (response?.code == 1) {
                        // Success reports the server msg, not the data body.
                        listener.onSuccess(response.msg)
                    } else
                        response?.msg?.let {
                            listener.onFail(it)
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
            params)


    }

}
