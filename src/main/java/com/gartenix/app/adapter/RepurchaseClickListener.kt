/*
 * Passes the order's uuid to doRepurchase on the shared OrderKindsAdapter.listener, but only when
 * that listener is set.
 */
package com.gartenix.app.adapter

import android.view.View
import com.gartenix.app.bean.OrderDetailBean

class RepurchaseClickListener(private var data: OrderDetailBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(OrderKindsAdapter.listener!=null){
            OrderKindsAdapter.listener!!.doRepurchase(data.uuid)
        }
    }
}
