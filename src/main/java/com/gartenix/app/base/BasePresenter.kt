package com.gartenix.app.base

/**
 * Base of every presenter: holds the attached view. mView is null before attachView and after
 * detachView / onDestroyView, which is how late model callbacks know to drop their result.
 */
abstract class BasePresenter<V> {

    var mView: V? = null

    fun attachView(view: V) {
        mView = view
    }

    fun detachView() {
        mView = null
    }

    /**
     * Check before touching mView from a late callback.
     */
    fun isViewAttach(): Boolean = mView != null

    /**
     * Overrides should still clear mView.
     */
    open fun onDestroyView() {
        mView = null
    }

    /** Supertype of every contract's Presenter interface. */
    interface IBasePresenter
}
