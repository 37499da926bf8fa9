package com.gartenix.app.model

import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.FreeGiftChoiceContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils

/**
 * The gift's SKUs are those of its product, so this is the product-info call.
 */
class FreeGiftChoiceModel : FreeGiftChoiceContract.Model {

    override fun fetchFreeGiftSku(uuid: String, listener: BaseModelResponseListener<GoodsDetailInfoBean>) {
        // Same URL and callback as FlashSaleModel.fetchFSGoodsDetail; keep the two in step.
        val url = AppConfig.getRootHost() + "/api/v1/product/info/" + uuid
        OkHttpUtils.get(url, "0", HashMap(), FetchFSGoodsDetailCallback(listener))
    }
}
