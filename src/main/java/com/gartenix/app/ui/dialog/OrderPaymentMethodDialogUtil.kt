/*
 * Shows a full-width bottom dialog where the user picks a payment method for an order and pays.
 * The constructor builds the dialog and wires the adapter and pay button once. show and newData
 * then put a ContinuePayBean's discount and total into the views. Row taps and the pay button
 * report back through onNextListener: a tap records the chosen type in mPaymentMethod and asks for
 * an order refresh, and the button reports whichever type is current.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.app.Service
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.R
import com.gartenix.app.adapter.PaymentMethodAdapter
import com.gartenix.app.bean.ContinuePayBean
import com.gartenix.app.bean.PaymentMethodItemBean
import com.gartenix.app.utils.MathUtil
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class OrderPaymentMethodDialogUtil {

    var mlistener: onNextListener? = null

    fun getListener(): onNextListener? {
        return mlistener
    }

    fun setListener(listener: onNextListener?) {
        this.mlistener = listener
    }

    /**
     * onRefreshOrder fires on every row tap with the tapped type; onPayNow fires on a pay button
     * click.
     */
    interface onNextListener {

        fun onPayNow(paymentMethod: String)
        fun onRefreshOrder(paymentMethod: String)
    }

    lateinit var mContext: Context
    lateinit var mDialog: Dialog
    lateinit var mView: View

    lateinit var rlv_payment_method: RecyclerView
    lateinit var ll_online_payment_discount: LinearLayout
    lateinit var tv_online_payment_discount: TextView
    lateinit var tv_order_total: TextView
    lateinit var rbtn_pay_now: QMUIRoundButton
    private var mPaymentMethodAdapter: PaymentMethodAdapter? = null
    /**
     * The adapter is given this same list in build and again on each show and newData, so changes
     * to it appear after those calls.
     */
    var mPaymentMethodList: MutableList<PaymentMethodItemBean> = ArrayList()
    /**
     * The type reported to the listener. show resets it to oldPaymentMethod, but newData leaves it
     * alone, so a refresh triggered by a tap keeps the tapped choice.
     */
    private var mPaymentMethod = ""
    private var mOldPaymentMethod = ""
    lateinit var continuePayBean: ContinuePayBean

    /**
     * build runs here, so every lateinit view is assigned before show or newData can touch it.
     * continuePayBean stays unset until one of those is called.
     */
    constructor(context: Context, isCancelable: Boolean, isCancelOutside: Boolean) {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_payment_method, null)
        mDialog.setContentView(mView)
        val windowManager = mContext.getSystemService(Service.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // Full screen width, anchored to the bottom edge
        val window = mDialog.window!!
        val lp = window.attributes
        window.setGravity(Gravity.BOTTOM)
        lp.width = display.width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        rlv_payment_method = mView.findViewById(R.id.rlv_payment_method)
        ll_online_payment_discount = mView.findViewById(R.id.ll_online_payment_discount)
        tv_online_payment_discount = mView.findViewById(R.id.tv_online_payment_discount)
        tv_order_total = mView.findViewById(R.id.tv_order_total)
        rbtn_pay_now = mView.findViewById(R.id.rbtn_pay_now)

        rlv_payment_method.layoutManager = LinearLayoutManager(mContext)

        // The adapter and its tap listener are created only while the adapter field is null.
        if (mPaymentMethodAdapter == null) {
            mPaymentMethodAdapter = PaymentMethodAdapter(mPaymentMethodList)
            rlv_payment_method.adapter = mPaymentMethodAdapter
            mPaymentMethodAdapter!!.setListener(object : PaymentMethodAdapter.SelectTargetListener {
                override fun choiceIndex(position: Int, paymentMethod: PaymentMethodItemBean) {
                    // The tapped method is the one pay now reports from now on, and the order is
                    // refreshed for it.
                    for (bean in mPaymentMethodList) {
                        bean.isSelect = false
                    }
                    paymentMethod.isSelect = true
                    mPaymentMethodAdapter?.notifyDataSetChanged()
                    mPaymentMethod = paymentMethod.type
                    mlistener?.onRefreshOrder(mPaymentMethod)
                }

                override fun choiceDescBtn(desc: String) {
                }
            })
        }
        mPaymentMethodAdapter?.notifyDataSetChanged()

        rbtn_pay_now.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Before any row is tapped, this sends the oldPaymentMethod from the last show, or
                // an empty string if show has not run yet.
                if (mPaymentMethod != null && mlistener != null) {
                    mlistener?.onPayNow(mPaymentMethod)
                }
            }
        })
    }

    fun show(result: ContinuePayBean, oldPaymentMethod: String, currency: String) {
        // An open dialog is closed first and then shown again after the views are filled.
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        continuePayBean = result
        mOldPaymentMethod = oldPaymentMethod
        // This is the value passed to onPayNow until another method is tapped in the list.
        mPaymentMethod = oldPaymentMethod
        mPaymentMethodAdapter?.setOnlinePayDiscRate(result.onlinePayDiscRate)
        mPaymentMethodAdapter?.setNewInstance(mPaymentMethodList)
        mPaymentMethodAdapter?.notifyDataSetChanged()
        // The discount row is hidden when the discount is zero or negative. With currency "USD"
        // and a discount of 5.0, show writes "-USD 5.0" from the value's default string form.
        if (result.onlinePayDiscount > 0) {
            ll_online_payment_discount.visibility = View.VISIBLE
            tv_online_payment_discount.text = "-${currency} ${result.onlinePayDiscount}"
        } else {
            ll_online_payment_discount.visibility = View.GONE
        }

        tv_order_total.text = currency + " " + result.amt

        mDialog.show()
    }

    /**
     * Refreshes the same views as show, but formats the numbers with MathUtil.formatDoubleFloat
     * and does not reset the selected method.
     */
    fun newData(result: ContinuePayBean, oldPaymentMethod: String, currency: String) {
        continuePayBean = result
        mOldPaymentMethod = oldPaymentMethod
        mPaymentMethodAdapter?.setOnlinePayDiscRate(result.onlinePayDiscRate)
        mPaymentMethodAdapter?.setNewInstance(mPaymentMethodList)
        mPaymentMethodAdapter?.notifyDataSetChanged()
        if (result.onlinePayDiscount > 0) {
            ll_online_payment_discount.visibility = View.VISIBLE
            tv_online_payment_discount.text = "-${currency} ${MathUtil.formatDoubleFloat(result.onlinePayDiscount)}"
        } else {
            ll_online_payment_discount.visibility = View.GONE
        }

        tv_order_total.text = currency + " " + MathUtil.formatDoubleFloat(result.amt)

        // Unlike show, an open dialog stays up and is only updated.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * Does the same as dismiss.
     */
    fun clear() {
        mDialog.dismiss()
    }

}
