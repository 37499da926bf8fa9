/*
 * Implements BaiduContract.Model; login returns without sending a request or calling its listener.
 */
package com.gartenix.app.model

import com.gartenix.app.contract.BaiduContract

class BaiduModel : BaiduContract.Model {

    override fun login(name: String?, password: String?, listener: BaiduContract.Model.ModelListener?) {
    }
}
