/*
 * Shows a bottom-anchored dialog listing coupons in a RecyclerView, with a confirm button that
 * closes it. The constructor stores the context and list, applies the cancel flags and calls
 * build, which inflates the layout, sets the window's width and height attributes and finds the
 * views. show then attaches or refreshes the adapter for the given list before displaying it, so
 * it relies on the views build has already looked up.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.CouponsAdapter
import com.gartenix.app.bean.HomeActionCouponBean
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class GDCouponDialogUtil(
    context: Context,
    isCancelable: Boolean,
    isCancelOutside: Boolean,
    couponList: List<HomeActionCouponBean>
) {
    lateinit var mContext: Context
    lateinit var mDialog: Dialog
    lateinit var mView: View
    lateinit var mCouponList: List<HomeActionCouponBean>
    lateinit var rv_coupon_list: RecyclerView
    lateinit var qmui_confirm: QMUIRoundButton

    private var mAdapter: CouponsAdapter? = null

    init {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mCouponList = couponList
        // 设置是否可以取消
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        // Runs last because build uses mContext and mDialog, which are assigned above.
        build()
    }

    fun build() {
        // 绑定布局
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gd_coupon, null)
        // 设置 View
        mDialog.setContentView(mView)
        // 获取窗口管理
        val windowManager: WindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay: Display = windowManager.defaultDisplay
        // 获取 Dialog 的窗口
        val window: Window = mDialog.window!!
        // 获取窗口属相的布局
        val attributes: WindowManager.LayoutParams = window.attributes
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM)
        // 设置宽高
        attributes.width = defaultDisplay.width
        // Height is 60% of the display height, truncated: a 2000 px display gives 1200.
        attributes.height = (defaultDisplay.height * 0.6).toInt()

        rv_coupon_list = mView.findViewById(R.id.rv_coupon_list)
        qmui_confirm = mView.findViewById(R.id.qmui_confirm)

        // No adapter is set here; show attaches one on its first call.
        rv_coupon_list.layoutManager = LinearLayoutManager(mContext)

        // 设置点击事件
        qmui_confirm.setOnClickListener {
            if (mDialog.isShowing) {
                mDialog.dismiss()
            }
        }
    }

    fun show(mCartCouponsListBean: MutableList<HomeActionCouponBean>) {
        // A visible dialog is closed first, so calling show while already shown redisplays it with
        // the new data.
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        // Identity check: a list with the same items in a new object counts as changed, while the
        // same object reused after mutation does not.
        val listChanged = this.mCouponList !== mCartCouponsListBean
        this.mCouponList = mCartCouponsListBean
        // The adapter is created on the first call, and again whenever a different list is passed;
        // otherwise the existing adapter is only notified.
        if (mAdapter == null || listChanged) {
            mAdapter = CouponsAdapter(mCartCouponsListBean)
            rv_coupon_list.adapter = mAdapter
            // The new adapter needs its own listener, so the coupon action inside the list also
            // closes the dialog.
            mAdapter!!.listener = object : CouponsAdapter.OperationGetListener {
                override fun oprGet() {
                    if (mDialog.isShowing) {
                        mDialog.dismiss()
                    }
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }
}
