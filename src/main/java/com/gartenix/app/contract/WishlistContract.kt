/*
 * Declares a paged wish list fetch plus product detail and cart quantity operations. Model methods
 * report through typed listeners, and the Presenter versions take the same nullable arguments
 * without them. The View receives each result or a shared failure reason.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.WishDataBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface WishlistContract {
    interface Model{
        fun fetchWishList(page:Int,pageSize:Int,listener: BaseModelResponseListener<WishDataBean>)
        fun fetchFSGoodsDetail(productUuid:String?,listener: BaseModelResponseListener<GoodsDetailInfoBean>)
        fun operationAddGoods(count:Int,isAdd:Boolean,skuUuid:String?,listener: BaseModelResponseListener<String>)
    }

    interface View:BaseView{
        fun fetchSuccess(result:WishDataBean?)
        fun fetchGoodsInfoSuccess(result:GoodsDetailInfoBean?)
        fun addCartSuccess(msg:String?)
        /**
         * Callback carrying an unknownNet flag, with no matching Model or Presenter method in this
         * contract.
         */
        fun fetchNetWorkState(unknownNet:Boolean)
        fun fetchFail(failReason:String)
    }

    interface Presenter : BasePresenter.IBasePresenter{
        fun fetchWishList(page:Int,pageSize:Int)
        fun fetchFSGoodsDetail(productUuid:String?)
        fun operationAddGoods(count:Int,isAdd:Boolean,skuUuid:String?)
    }
}
