/*
 * Requests the contact methods with a GET to /api/site/contact and hands the parsed list, or the
 * server's error msg, to the listener through FetchContactUsMethodsCallback.
 */
package com.gartenix.app.model

import com.gartenix.app.bean.ContactUsMethodBean
import com.gartenix.app.contract.ContactUsContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils

class ContactUsModel : ContactUsContract.Model {

    override fun fetchContactUsMethods(listener: BaseModelResponseListener<List<ContactUsMethodBean>>) {
        val url = AppConfig.getRootHost() + "/api/site/contact"
        // The map stays empty, so the request carries no query parameters.
        val maps: MutableMap<String, String> = HashMap()
        OkHttpUtils.get(url, "0", maps,FetchContactUsMethodsCallback(listener))

    }



}
