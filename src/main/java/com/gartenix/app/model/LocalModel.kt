/*
 * Answers login with no request, calling complete then fail; a null listener throws.
 */
package com.gartenix.app.model

import com.gartenix.app.contract.BaiduContract

class LocalModel: BaiduContract.Model {

    override fun login(name: String?, password: String?, listener: BaiduContract.Model.ModelListener?){
        listener!!.complete("请求成功:$name")
        listener.fail("请求失败:$password")
    }
}
