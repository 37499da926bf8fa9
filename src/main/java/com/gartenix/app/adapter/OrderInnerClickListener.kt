/*
 * Click handler that opens OrderDetailFragment inside HolderActivity for one order item. It puts
 * the item's no into the bundle under "orderId" and starts the fragment with the inner adapter's
 * context.
 */
package com.gartenix.app.adapter

import android.os.Bundle
import android.view.View
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.fragment.order.OrderDetailFragment

class OrderInnerClickListener(private var adapter: OrderKindsAdapter.OrderInnerAdapter, private var orderItems: OrderDetailBean.Items) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("orderId", orderItems.no);
        HolderActivity.startFragment(adapter.context, OrderDetailFragment::class.java, bundle);
    }
}
