/*
 * Binds order-function shortcuts into item_me_order_funs cells, each showing an icon resource, a
 * name and an optional pending-count badge.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.OrderFunctionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MeOrderFunAdapter(val mData: MutableList<OrderFunctionBean>?) :
    BaseQuickAdapter<OrderFunctionBean, BaseViewHolder>(R.layout.item_me_order_funs, mData) {
    override fun convert(helper: BaseViewHolder, item: OrderFunctionBean) {
        helper.setImageResource(R.id.iv_funRes, item.resId)
        helper.setText(R.id.tv_funName,item.funName)
        // The badge appears only for a positive count, for example 3 shows "3"; zero or a negative
        // count hides it.
        if (item.pendings >0){
            helper.setVisible(R.id.tv_OrderCount,true)
            helper.setText(R.id.tv_OrderCount,item.pendings.toString())
        }else{
            helper.setVisible(R.id.tv_OrderCount,false)
        }
    }
}
