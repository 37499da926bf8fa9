/*
 * Request body batching OperationBean records; data starts as an empty mutable list.
 */
package com.gartenix.app.bean

class OperationReqBean {
    var data: MutableList<OperationBean> = ArrayList()
}
