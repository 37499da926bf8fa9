/*
 * Builds a bottom-anchored coupon dialog and shows a cart's coupons split into a usable list and a
 * not-usable list, each in its own RecyclerView. The constructor creates the dialog and calls
 * build() once, so views and layout managers exist before any show() call. Each show() refills the
 * two shared lists in place, creates each adapter on first use and tells both to redraw. The
 * dismiss() and clear() methods only hide the dialog and keep the lists' contents.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.CartCouponTypeAdapter
import com.gartenix.app.bean.HomeActionCouponBean

/**
 * The two flags go straight to the Dialog, so they control back-button cancel and outside-touch
 * cancel separately.
 */
class CartCouponDialogUtil(context: Context, isCancelable: Boolean, isCancelOutside: Boolean) {
    lateinit var mDialog: Dialog
    lateinit var mContext: Context

    lateinit var mView:View

    lateinit var iv_close:ImageView
    lateinit var tv_available:TextView
    lateinit var view_not_available:View
    lateinit var tv_not_available:TextView

    lateinit var rv_available_coupon:RecyclerView
    lateinit var rv_not_available_coupon:RecyclerView

    var mAvailableCouponAdapter:CartCouponTypeAdapter?=null
    var mNotAvailableCouponAdapter:CartCouponTypeAdapter?=null

    /**
     * This holds the last non-empty list passed to show(). Partitioning reads the argument
     * instead, so an empty argument leaves both groups empty.
     */
    var couponList = mutableListOf<HomeActionCouponBean>()

    /**
     * The adapters keep these exact list objects, so they are cleared and refilled in place and
     * never reassigned; new lists would not reach the adapters.
     */
    var couponAvailableList = mutableListOf<HomeActionCouponBean>()
    var couponNotAvailableList = mutableListOf<HomeActionCouponBean>()

    init {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cart_coupon,null)
        mDialog.setContentView(mView)
        val wm: WindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d: Display = wm.defaultDisplay
        val dialogWindow: Window = mDialog.window!!
        val lp = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)
        lp.width = d.width //宽度
        // The window spans the full display width and 70% of its height, e.g. a 2000 px tall
        // display gives a 1400 px tall dialog.
        lp.height = (d.height * 0.7).toInt() //高度
        dialogWindow.attributes = lp

        iv_close = mView.findViewById(R.id.iv_close)
        tv_available = mView.findViewById(R.id.tv_available)
        tv_not_available = mView.findViewById(R.id.tv_not_available)
        view_not_available = mView.findViewById(R.id.view_not_available)
        rv_available_coupon = mView.findViewById(R.id.rv_available_coupon)
        rv_not_available_coupon = mView.findViewById(R.id.rv_not_available_coupon)


        rv_available_coupon.layoutManager = LinearLayoutManager(mContext)
        rv_not_available_coupon.layoutManager = LinearLayoutManager(mContext)

        iv_close.setOnClickListener {
            dismiss()
        }

    }

    fun show(couponList: MutableList<HomeActionCouponBean>){
        // A dialog that is already open is closed first, then reopened at the end with the new
        // data.
        if (mDialog.isShowing){
            mDialog.dismiss()
        }
        if (couponList.isNotEmpty()){
            this.couponList = couponList
        }
        couponAvailableList.clear()
        couponNotAvailableList.clear()
        for (coupon in couponList) {
            if (coupon.usable) {
                couponAvailableList.add(coupon)
            } else {
                couponNotAvailableList.add(coupon)
            }
        }

        // The divider and both headers appear only when each group has at least one coupon.
        // Otherwise the divider is hidden, along with the header of any group that is empty.
        if (couponAvailableList.size>0 && couponNotAvailableList.size>0){
            view_not_available.visibility = View.VISIBLE
            tv_available.visibility = View.VISIBLE
            tv_not_available.visibility = View.VISIBLE
        }else{
            view_not_available.visibility = View.GONE
            if (couponAvailableList.size<=0){
                tv_available.visibility = View.GONE
            }

            if (couponNotAvailableList.size<=0){
                tv_not_available.visibility = View.GONE
            }
        }

        // The adapter is made only on the first show(); later calls just notify it, because it
        // already reads the refilled list.
        if(mAvailableCouponAdapter==null) {
            mAvailableCouponAdapter = CartCouponTypeAdapter(couponAvailableList,0,false)
            rv_available_coupon.adapter = mAvailableCouponAdapter
        }
        mAvailableCouponAdapter?.notifyDataSetChanged()


        if(mNotAvailableCouponAdapter==null) {
            mNotAvailableCouponAdapter = CartCouponTypeAdapter(couponNotAvailableList,1,false)
            rv_not_available_coupon.adapter = mNotAvailableCouponAdapter
        }
        mNotAvailableCouponAdapter?.notifyDataSetChanged()

        mDialog.show()
    }

    fun dismiss(){
        mDialog.dismiss()
    }

    /**
     * This closes the dialog like dismiss() does; the coupon lists and adapters keep their data.
     */
    fun clear(){
        mDialog.dismiss()
    }
}
