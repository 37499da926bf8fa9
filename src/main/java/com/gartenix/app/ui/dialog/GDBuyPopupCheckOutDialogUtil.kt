/*
 * Shows a full-width dialog pinned to the top of the screen with a goods description and a
 * formatted cart total, offering to keep shopping or check out. The constructor builds the dialog
 * and its views once. Show refills the two texts each time, and the checkout button dismisses the
 * dialog and then calls the listener's gotoBuy. Clear drops the dialog, so the instance can no
 * longer show.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.gartenix.app.R
import com.gartenix.app.utils.MathUtil
import com.qmuiteam.qmui.layout.QMUIButton

class GDBuyPopupCheckOutDialogUtil {

    lateinit var mContext: Context
    var mDialog: Dialog? = null
    lateinit var mListener: DGoBuyListener
    lateinit var mView: View
    lateinit var buyContinue: QMUIButton
    lateinit var buyCheckOut: QMUIButton
    lateinit var goodsDescription: TextView
    lateinit var cartTotal: TextView

    constructor (
        context: Context,
        isCancelable: Boolean,
        isCancelOutside: Boolean,
        listener: DGoBuyListener
    ) {
        this.mContext = context
        this.mDialog = Dialog(context, R.style.TopDialog)
        this.mListener = listener
        this.mDialog!!.setCancelable(isCancelable)
        this.mDialog!!.setCanceledOnTouchOutside(isCancelOutside)
        this.build()
    }

    fun build() {
        val inflater = LayoutInflater.from(mContext)
        mView = inflater.inflate(R.layout.dialog_buy_check_out_popup, null)
        mDialog!!.setContentView(mView)

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val dialogWindow = mDialog!!.window
        val layoutParams = dialogWindow!!.attributes
        dialogWindow!!.setGravity(Gravity.TOP)
        layoutParams.width = display.width // 宽度
        dialogWindow!!.attributes = layoutParams
        buyContinue = mView.findViewById<View>(R.id.buy_continue) as QMUIButton
        buyCheckOut = mView.findViewById<View>(R.id.buy_check_out) as QMUIButton
        goodsDescription = mView.findViewById<View>(R.id.goods_description) as TextView
        cartTotal = mView.findViewById(R.id.cart_total) as TextView
        buyContinue.setOnClickListener { v: View? -> dismiss() }
        buyCheckOut.setOnClickListener { v: View? ->
            dismiss()
            // Dismissed before the callback, so the listener runs with this popup already closing.
            mListener.gotoBuy()
        }
    }

    fun show(goodsDescriptionStr: String, cartTotalStr: Double) {
        // After clear the dialog is null, so show silently does nothing.
        if (mDialog == null) return

        // An open dialog is dismissed and shown again, so repeated calls reopen it rather than
        // being skipped.
        if (mDialog!!.isShowing) dismiss()
        goodsDescription.text = goodsDescriptionStr
        cartTotal.text = MathUtil.formatPriceHtml(cartTotalStr)
        mDialog!!.show()
    }

    fun dismiss() {
        // Must not be called after clear, since the dialog is then null and the non-null assertion
        // throws.
        this.mDialog!!.dismiss()
    }

    fun clear() {
        if (this.mDialog != null) {
            mDialog!!.dismiss()
            mDialog = null
        }
    }
}
