/*
 * Callback pair for a request: complete receives the result string and fail receives the failure
 * string.
 */
package com.gartenix.app.contract

interface HttpResultListener {
    //请求完成
    fun complete(result: String)

    //请求失败
    fun fail(result: String)

}
