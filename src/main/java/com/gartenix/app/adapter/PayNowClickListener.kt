/*
 * Forwards a tap to doPayNow on the shared OrderKindsAdapter.listener with the bound order, doing
 * nothing when no listener is set.
 */
package com.gartenix.app.adapter

import android.view.View
import com.gartenix.app.bean.OrderDetailBean

class PayNowClickListener(private var data: OrderDetailBean) : View.OnClickListener {
    override fun onClick(v: View?) {
       if(OrderKindsAdapter.listener!=null){
           OrderKindsAdapter.listener!!.doPayNow(data);
       }
    }
}
