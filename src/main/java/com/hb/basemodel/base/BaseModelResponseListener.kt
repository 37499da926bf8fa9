package com.hb.basemodel.base

/**
 * Result of a model call, handed from a model to its presenter. An abstract class, so implementers
 * write `object : BaseModelResponseListener<X>() { ... }`. onFail and onException always get a
 * message; onSuccess may get null data (for example when the server sends no `data`). T is `in`:
 * a listener of X? is accepted where a listener of X is expected.
 */
abstract class BaseModelResponseListener<in T> {
    abstract fun onException(msg: String)
    abstract fun onFail(msg: String)
    abstract fun onSuccess(data: T?)

}
