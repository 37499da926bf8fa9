/*
 * Declares search, product detail, cart quantity, favorite and trending-search operations. Each
 * Model method reports through a typed listener. The Presenter versions drop the listener and take
 * non-null ids and query. Search and trending search have their own failure callbacks besides the
 * general fetchFail.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.TrendingSearchBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface SearchGoodsContract {

    interface Model{
        fun searchGoods(page:Int,pageSize:Int,query:String?,markType:Int,sortType:Int,listener: BaseModelResponseListener<ClassifyListBean>)
        fun fetchFSGoodsDetail(productUuid:String?,listener: BaseModelResponseListener<GoodsDetailInfoBean>)
        fun operationAddGoods(count:Int,isAdd:Boolean,skuUuid:String?,listener: BaseModelResponseListener<String>)
        fun operationFavoriteAdd(uuid:String?,listener: BaseModelResponseListener<Any>)
        fun operationFavoriteCancel(uuid:String?,listener: BaseModelResponseListener<Any>)
        fun trendingSearchs(listener: BaseModelResponseListener<List<TrendingSearchBean.SearchItem>>)

    }

    interface View:BaseView{
        /**
         * Receives a non-null ClassifyListBean, while fetchGoodsInfoSuccess takes a nullable
         * GoodsDetailInfoBean.
         */
        fun fetchSearchTargetSuccess(result:ClassifyListBean)
        fun fetchSearchTargetFail(msg:String)
        fun fetchGoodsInfoSuccess(result:GoodsDetailInfoBean?)
        fun addCartSuccess(msg:String?)
        fun fetchFail(failReason:String)
        /**
         * Both favorite refresh callbacks receive the list position given to the matching
         * Presenter call, since the Model favorite calls take only the uuid.
         */
        fun refreshWishFavorite(position:Int)
        fun refreshRemoveWishFavorite(position:Int)
        fun fetchTrendingSearchSuccess(result:List<TrendingSearchBean.SearchItem>)
        fun fetchTrendingSearchFail(msg:String)
    }

    interface Presenter:BasePresenter.IBasePresenter{
        /**
         * isRequest has no counterpart in the Model's searchGoods, and query is non-null here
         * while the Model accepts null.
         */
        fun searchGoods(isRequest:Boolean,currentPage:Int,pageSize:Int,query:String,markType:Int,sortType:Int)
        fun fetchFSGoodsDetail(productUuid:String)
        fun operationAddGoods(count:Int,isAdd:Boolean,skuUuid:String)
        fun operationFavoriteAdd(uuid:String,position:Int)
        fun operationFavoriteCancel(uuid:String,position:Int)
        fun trendingSearch()
    }
}
