/*
 * Builds the two password requests against AppConfig's root host. A change sends the old and new
 * password by POST to ChangePasswordCallback, and a set sends one password by PUT to
 * SetPasswordCallback. Both callbacks pass the server msg to the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.contract.ChangePasswordContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils

class ChangePasswordModel : ChangePasswordContract.Model {

    /**
     * 修改密码
     * originPs为原本密码 newPs为新的密码
     */
    override fun requestChangePassword(
        originPs: String?,newPs:String?,
        listener: BaseModelResponseListener<String>,
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/change-password"
        val params: MutableList<OkHttpUtils.Param> = java.util.ArrayList()
        params.add(OkHttpUtils.Param("originPassword", originPs))
        params.add(OkHttpUtils.Param("password", newPs))
        // post takes the callback before the params list, while put below takes the params list
        // first.
        OkHttpUtils.post(url, "0",ChangePasswordCallback(listener), params)
    }

    /**
     * 设置密码
     **/
    override fun requestSetPassword(
        password: String?,
        listener: BaseModelResponseListener<String>,
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/set-password"
        val params: MutableList<OkHttpUtils.Param> = java.util.ArrayList()
        // The nullable password goes into Param unchecked, so how a null is sent is decided by
        // OkHttpUtils.
        params.add(OkHttpUtils.Param("password", password))
        OkHttpUtils.put(url, "0",params,SetPasswordCallback(listener) )
    }


}
