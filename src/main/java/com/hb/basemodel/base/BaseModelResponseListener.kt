package com.hb.basemodel.base

/**
 * onFail takes a nullable message while onException always gets one, so implementers must handle
 * null only on failure.
 */
interface BaseModelResponseListener<T> {
     fun onException(msg: String)
     fun onFail(msg: String?)
     fun onSuccess(data: T)

}
