/*
 * Implements the home screen's model contract by turning each request into one HTTP call through
 * OkHttpUtils against a path under AppConfig.getRootHost(), then passing the reply to a
 * BaseModelResponseListener. Most methods share one reply rule: a BaseObjectBean whose code is 1
 * hands its data (or, for the statistics and activation posts, its msg) to onSuccess, and any
 * other reply that carries a message goes to onFail. Every callback handles an invalid token the
 * same way, by posting an EVENT_TOKEN_INVALID RefreshDataEvent on the default EventBus instead of
 * calling the listener, so token handling belongs to whoever subscribes to that event. The class
 * holds no fields, so its methods share no state and can be called in any order.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.AppUpdateBean
import com.gartenix.app.bean.CategoryBean
import com.gartenix.app.bean.ContactAppBean
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.bean.MarketGiftInfoBean
import com.gartenix.app.bean.OperationBean
import com.gartenix.app.bean.OperationReqBean
import com.gartenix.app.contract.HomeFragmentContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.JsonUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class HomeFragmentModel : HomeFragmentContract.Model {

    /**
     * Asks the server for app update information with an empty query map; the result reaches the
     * caller as an AppUpdateBean through the listener.
     */
    override fun checkAppVersion(listener: BaseModelResponseListener<AppUpdateBean>) {
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v2/app/check","0",HashMap<String,String>(),object :
            OkHttpUtils.ResultCallback<BaseObjectBean<AppUpdateBean>>(){
            override fun onSuccess(response: BaseObjectBean<AppUpdateBean>?) {
                // A null response, or one whose code is not 1 and whose msg is null, reaches
                // neither listener method, so the caller gets no callback at all; for example,
                // code 0 with msg null is dropped.
                if(response?.code == 1){
                    listener.onSuccess(response.data)
                }else{
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                // An exception whose message is null is dropped in the same way, without calling
                // onFail.
                e.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                // The listener is not called here; the token-invalid case is signalled only
                // through EventBus, and every other method in this class does the same.
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

        })
    }

    override fun fetchCountryList(listener: BaseModelResponseListener<CountryCropBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/countries"
        val params = HashMap<String, String>()
        // isDefault is always sent as the string "1", and the query map is built fresh on each
        // call.
        params["isDefault"] = "1"

        OkHttpUtils.get(url, "0", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<CountryCropBean>>() {
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun onSuccess(response: BaseObjectBean<CountryCropBean>?) {
                if (response?.code == 1) {
                    // response.data is passed on without a null check; only the code decides
                    // between success and failure.
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

        })
    }

    override fun fetchFreeGiftStatus(listener: BaseModelResponseListener<MarketGiftInfoBean>) {
        // Uses the same empty-map GET and the same reply rule as checkAppVersion, with the result
        // typed as MarketGiftInfoBean.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/marketing/gift/info","0",HashMap<String,String>(),object :OkHttpUtils.ResultCallback<
                BaseObjectBean<MarketGiftInfoBean>>(){
            override fun onSuccess(response: BaseObjectBean<MarketGiftInfoBean>?) {
                if(response?.code == 1){
                    listener.onSuccess(response.data)
                }else{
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

    override fun fetchContactInfo(listener: BaseModelResponseListener<List<ContactAppBean>>) {
        // The reply's data is a list, and it is handed to onSuccess as it arrives, with no check
        // for an empty or null list.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/site/contact","0",HashMap<String,String>(),object : OkHttpUtils.ResultCallback<BaseObjectBean<List<ContactAppBean>>>(){
            override fun onSuccess(response: BaseObjectBean<List<ContactAppBean>>?) {
                if(response?.code == 1){
                    listener.onSuccess(response.data)
                }else{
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

    /**
     * Sends the registration id and the bind flag as two request parameters; registerId is
     * nullable and is handed to Param as it is.
     */
    override fun bindMIUIRegisterId(registerId: String?, isBind: Boolean, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/device/bind"
        val args = ArrayList<OkHttpUtils.Param>()
        args.add(OkHttpUtils.Param("regId", registerId))
        args.add(OkHttpUtils.Param("isBind", isBind))
        // Unlike get, post takes the callback first and the parameter list last.
        OkHttpUtils.post(url, "0",object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String?) {
            }
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
            override fun onFailure(e: Exception) {
            }
        }, args)
    }

    override fun fetchHomePopularTitles(listener: BaseModelResponseListener<CategoryBean>) {
        val url = AppConfig.getRootHost() + "/api/v2/app/init"
        // The device id and app version are read through SPManager under fixed keys on each call,
        // so they reflect whatever was last stored under those keys.
        val deviceId = SPManager.sGetString("SP_DEVICE_ID_FLAG")
        val version = SPManager.sGetString("SP_APP_VERSION")
        val params = HashMap<String, String>()
        params["platform"] = "android"
        params["device"] = deviceId
        params["version"] = version
        OkHttpUtils.get(url, "0", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<CategoryBean>>() {
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

            // Failures are passed on to the listener, as are server-side errors that come back
            // with a message.
            override fun onFailure(e: Exception) {
                // Falls back to toString() so that an exception without a message still reaches
                // onFail, unlike most other methods here, which drop it.
                listener.onFail(e.message ?: e.toString())
            }

            override fun onSuccess(response: BaseObjectBean<CategoryBean>?) {
                if (response?.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

        })
    }

    /**
     * Sends the same three query parameters as fetchHomePopularTitles, read the same way, but to
     * the v3 init path.
     */
    override fun fetchHomePopularTitlesV3(listener: BaseModelResponseListener<CategoryBean>) {
        val url = AppConfig.getRootHost() + "/api/app/init/v3"
        val deviceId = SPManager.sGetString("SP_DEVICE_ID_FLAG")
        val version = SPManager.sGetString("SP_APP_VERSION")
        val params = HashMap<String, String>()
        params["platform"] = "android"
        params["device"] = deviceId
        params["version"] = version
        OkHttpUtils.get(url, "0", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<CategoryBean>>() {
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

            // Same as fetchHomePopularTitles: a network failure is passed on to the listener.
            override fun onFailure(e: Exception) {
                listener.onFail(e.message ?: e.toString())
            }

            override fun onSuccess(response: BaseObjectBean<CategoryBean>?) {
                if (response?.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

        })
    }

    override fun fetchAdvInfo(advType: Int, listener: BaseModelResponseListener<ArrayList<HomeBannerBean>>) {
        val params = HashMap<String, String>()
        // advType becomes the last path segment, so an advType of 3 requests <root>/api/v1/ads/3;
        // no query parameters are supplied.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/ads/" + advType, "0", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<ArrayList<HomeBannerBean>>>() {
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

            override fun onFailure(e: Exception) {
            }

            override fun onSuccess(result: BaseObjectBean<ArrayList<HomeBannerBean>>?) {
                // Only a non-null reply with code 1 and non-null data reaches the listener; every
                // other reply, including those carrying an error msg, ends without any listener
                // call.
                if (result != null) {
                    if (result.code == 1 && result.data != null) {
                        listener.onSuccess(result.data)
                    }
                }
            }

        })
    }

    override fun fetchOperation(operationBeans: MutableList<OperationBean>?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/statistics/save"
        val args = ArrayList<OkHttpUtils.Param>()
        val operationReqBean = OperationReqBean()
        // The !! makes a null list throw a NullPointerException here, before any request is sent,
        // so callers must pass a list, even an empty one.
        operationReqBean.data = operationBeans!!
        // The whole list is serialized into one JSON string and sent as a single parameter named
        // params, not as separate fields.
        args.add(OkHttpUtils.Param("params", JsonUtils.serialize(operationReqBean)))
        OkHttpUtils.post(url, "4", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response?.code == 1) {
                    // On success the listener receives the server's msg rather than data, because
                    // the reply is typed as Any.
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
        }, args)
    }

    override fun fetchExposureTime(entryTime: Long, leaveTime: Long, duration: Long, module: String?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/product/statistics/module"
        val args = ArrayList<OkHttpUtils.Param>()
        // All four values are sent as given; duration is not derived from entryTime and leaveTime
        // here, so a caller passing an entry of 1000 and a leave of 4000 must pass 3000 itself if
        // the values are meant to agree.
        args.add(OkHttpUtils.Param("entryTime", entryTime))
        args.add(OkHttpUtils.Param("leaveTime", leaveTime))
        args.add(OkHttpUtils.Param("duration", duration))
        // module is nullable and is passed to Param unchanged.
        args.add(OkHttpUtils.Param("module", module))
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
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
        }, args)
    }

    override fun fetchFirstDeviceLaunch(listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/device/activate"
        val args = ArrayList<OkHttpUtils.Param>()
        // The parameter list stays empty, so the request carries only what OkHttpUtils adds on its
        // own; the reply follows the same msg-on-success rule as the statistics posts.
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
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
        }, args)
    }


}
