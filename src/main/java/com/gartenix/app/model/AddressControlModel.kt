/*
 * Sends the app's address requests to the backend through OkHttpUtils and hands each result to a
 * BaseModelResponseListener. Creating, editing and editing an order's address turn a string map
 * into a list of Param entries sent by POST or PUT, while the zip code lookup and the list fetch
 * send GET with empty params. Every callback treats code 1 as success and passes data on, and
 * otherwise passes msg to onFail. An invalid token posts an EventBus event instead of calling the
 * listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.AddressItemBean
import com.gartenix.app.bean.CreateAddressBean
import com.gartenix.app.bean.ZipCodeAddressBean
import com.gartenix.app.contract.AddressControlContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

/**
 * 管理地址model
 */
class AddressControlModel : AddressControlContract.Model {

    /**
     * The reqBean map must not be null, because the !! throws on null. Every key becomes one
     * Param, in the map's own key order.
     */
    override fun createAddress(
        reqBean: HashMap<String, String>?,
        listener: BaseModelResponseListener<CreateAddressBean>?
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/shippingAddress"
        val params = arrayListOf<OkHttpUtils.Param>()

        //将HashMap<String, String>，转为ArrayList<Param>
        val set = reqBean!!.keys
        set.forEach {
            params.add(OkHttpUtils.Param(it, reqBean[it]))
        }
        OkHttpUtils.post(url, "1",params = params, callback = object : OkHttpUtils.ResultCallback<BaseObjectBean<CreateAddressBean>>(){

            override fun onSuccess(response: BaseObjectBean<CreateAddressBean>?) {
                // A null response fails this check and drops to the else branch, where the safe
                // calls skip onFail, so the listener gets no callback at all.
                if (response?.code==1){
                    listener!!.onSuccess(response.data)
                }else{
                    // A failure body with a null msg also leaves the listener without a callback.
                    response?.msg?.let { listener!!.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                // Transport errors reach the listener only when the exception carries a message; a
                // null message means no callback.
                e.message?.let {
                    listener!!.onFail(it)
                }
            }

            // The listener is not told here, so a caller waiting on it must learn of the expiry
            // through the posted RefreshDataEvent.
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

        })
    }

    override fun editAddress(
        reqBean: HashMap<String, String>?,
        listener: BaseModelResponseListener<CreateAddressBean>?
    ) {
        // The record's uuid is read from the same map and placed in the path, so the map must hold
        // it alongside the fields to change.
        val url = AppConfig.getRootHost() + "/api/v1/user/shippingAddress/${reqBean!!["uuid"]}"
        val params = arrayListOf<OkHttpUtils.Param>()
        //将HashMap<String, String>，转为ArrayList<Param>
        val set = reqBean.keys
        set.forEach {
            // The uuid is skipped as a form field because it already names the record in the URL.
            // For example, {uuid=a1, name=Li} gives path …/shippingAddress/a1 and one Param,
            // name=Li.
            if (it!="uuid"){
                params.add(OkHttpUtils.Param(it, reqBean[it]))
            }
        }
        OkHttpUtils.put(url, "1",params = params, callback = object : OkHttpUtils.ResultCallback<BaseObjectBean<CreateAddressBean>>(){

            override fun onSuccess(response: BaseObjectBean<CreateAddressBean>?) {
                if (response?.code==1){
                    listener!!.onSuccess(response.data)
                }else{
                    response?.msg?.let { listener!!.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener!!.onFail(it)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

        })
    }

    /**
     * The URL here has no uuid segment, so the filter below keeps any uuid out of the request
     * entirely.
     */
    override fun editApplyAddress(
        reqBean: HashMap<String, String>?,
        listener: BaseModelResponseListener<CreateAddressBean>?
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/orders/address"
        val params = arrayListOf<OkHttpUtils.Param>()
        //将HashMap<String, String>，转为ArrayList<Param>
        val set = reqBean!!.keys
        set.forEach {
            if (it!="uuid"){
                params.add(OkHttpUtils.Param(it, reqBean[it]))
            }
        }
        OkHttpUtils.put(url, "1",params = params, callback = object : OkHttpUtils.ResultCallback<BaseObjectBean<CreateAddressBean>>(){

            override fun onSuccess(response: BaseObjectBean<CreateAddressBean>?) {
                if (response?.code==1){
                    listener!!.onSuccess(response.data)
                }else{
                    response?.msg?.let { listener!!.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener!!.onFail(it)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

        })
    }

    /**
     * The zipCode is put into the path as given, with no encoding step in this method.
     */
    override fun zipCodeAddress(
        zipCode: String,listener: BaseModelResponseListener<ZipCodeAddressBean>?
    ) {
        val url ="${AppConfig.getRootHost()}/api/address/${zipCode}"
        OkHttpUtils.get(url, "0",params = HashMap(), callback = object : OkHttpUtils.ResultCallback<BaseObjectBean<ZipCodeAddressBean>>(){

            override fun onSuccess(response: BaseObjectBean<ZipCodeAddressBean>?) {
                if (response?.code==1){
                    // The listener is nullable here, so safe calls quietly drop results when no
                    // listener was supplied.
                    listener?.onSuccess(response.data)
                }else{
                    response?.msg?.let { listener?.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener?.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

        })
    }

    /**
     * The listener is non-null in this method, so no !! or safe call is needed.
     */
    override fun fetchAddressList(
        listener: BaseModelResponseListener<List<AddressItemBean>>
    ) {
        val url = "${AppConfig.getRootHost()}/api/address/list"
        OkHttpUtils.get(url, "0",params = HashMap(), callback = object : OkHttpUtils.ResultCallback<BaseObjectBean<List<AddressItemBean>>>(){

            override fun onSuccess(response: BaseObjectBean<List<AddressItemBean>>?) {
                if (response?.code==1){
                    // The list is passed on exactly as parsed, so whether it may be empty or null
                    // depends on BaseObjectBean.
                    listener.onSuccess(response.data)
                }else{
                    response?.msg?.let { listener.onFail(it) }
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
