/*
 * Wraps a bottom-anchored Dialog that lists PaymentGoodsBean items in a RecyclerView. The
 * constructor configures cancelling and calls build, which inflates the layout, sizes the window
 * and prepares the list. show dismisses any visible instance, keeps the last non-empty list, then
 * attaches an adapter and shows the dialog.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.PmGoodsDialogAdapter
import com.gartenix.app.bean.PaymentGoodsBean

class PmGoodsDialogUtil(
    context: Context,
    isCancelable: Boolean,
    isCancelOutside: Boolean
) {
    lateinit var mDialog: Dialog
    lateinit var mView: View
    lateinit var mContext: Context
    lateinit var rv_dialog_goods: RecyclerView
    var mGoodsBeans: List<PaymentGoodsBean> = ArrayList()
    var mPmGoodsDialogAdapter: PmGoodsDialogAdapter? = null

    init {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        // build must run here because show uses the lateinit rv_dialog_goods, which would throw if
        // it were never assigned.
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pm_goods, null)
        mDialog.setContentView(mView)
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val layoutParams: WindowManager.LayoutParams =
            mDialog.getWindow()!!.getAttributes()
        // Bottom-anchored, full width, 70% of the screen height
        mDialog.window!!.setGravity(Gravity.BOTTOM)
        layoutParams.width = defaultDisplay.width
        // On a display 2000 px tall, the dialog is 1400 px tall.
        layoutParams.height = (defaultDisplay.height * 0.7).toInt()
        mDialog.window!!.attributes = layoutParams

        rv_dialog_goods = mView.findViewById(R.id.rv_dialog_goods)
        rv_dialog_goods.layoutManager = LinearLayoutManager(mContext)
    }

    fun show(goodsBeans: List<PaymentGoodsBean>) {
        // A dialog that is already visible is dismissed and then shown again at the end of show.
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }

        // An empty argument keeps the previous items, so show(emptyList()) after a list of two
        // goods still shows those two.
        if (goodsBeans.isNotEmpty()) {
            this.mGoodsBeans = goodsBeans
        }

        // The adapter is created and attached on the first show() and whenever a non-empty list
        // is passed; otherwise later calls reuse it and only notify it.
        if (null == mPmGoodsDialogAdapter || goodsBeans.isNotEmpty()) {
            // The adapter receives a mutable copy of mGoodsBeans rather than the list itself.
            mPmGoodsDialogAdapter = PmGoodsDialogAdapter(this.mContext, this.mGoodsBeans.toMutableList())
            rv_dialog_goods.adapter = mPmGoodsDialogAdapter
        }
        mPmGoodsDialogAdapter?.notifyDataSetChanged()

        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * Like dismiss, this only hides the dialog; mGoodsBeans and the adapter are kept for the next
     * show.
     */
    fun clear() {
        mDialog.dismiss()
    }
}
