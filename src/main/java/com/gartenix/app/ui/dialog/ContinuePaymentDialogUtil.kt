/*
 * Shows a bottom-anchored dialog that lists payment methods in a RecyclerView and reports the one
 * the user taps. The constructor creates the dialog and calls build, which inflates the layout,
 * stretches the window to full display width and attaches one adapter over a shared backing list.
 * show refills that list in place, marks entries whose type matches the previous method, then
 * displays the dialog. A tap clears every flag, marks the tapped row, notifies the listener and
 * dismisses.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.PaymentMethodAdapter
import com.gartenix.app.bean.PaymentMethodItemBean

class ContinuePaymentDialogUtil(
    context: Context,
    isCancelable: Boolean,
    isCancelOutside: Boolean
) {
    private var mPaymentMethodAdapter: PaymentMethodAdapter? = null
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place, never
     * replaced, and notifyDataSetChanged redraws from it.
     */
    private val ebanxPaymentMethodList: ArrayList<PaymentMethodItemBean> = ArrayList()
    private val oldPaymentMethod: String = ""
    lateinit var mContext: Context
    lateinit var mView: View
    lateinit var mDialog: Dialog
    var mlistener: onNextListener? = null
    lateinit var rlv_payment_method: RecyclerView

    init {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        // build runs here, so the view, adapter and window attributes exist before any show call.
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_continue_payment, null)
        mDialog.setContentView(mView)
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val window: Window? = mDialog.getWindow()
        val lp: WindowManager.LayoutParams = window!!.getAttributes()
        window.setGravity(Gravity.BOTTOM)
        // Full display width makes the sheet span the screen, while height wraps the list.
        lp.width = display.getWidth()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setAttributes(lp)

        rlv_payment_method = mView.findViewById(R.id.rlv_payment_method)
        rlv_payment_method.layoutManager = LinearLayoutManager(mContext)
        // The adapter and its tap listener are created only once, on the first build.
        if (mPaymentMethodAdapter == null) {
            mPaymentMethodAdapter = PaymentMethodAdapter(ebanxPaymentMethodList)
            rlv_payment_method.adapter = mPaymentMethodAdapter
            mPaymentMethodAdapter!!.setListener(object : PaymentMethodAdapter.SelectTargetListener {
                override fun choiceIndex(
                    position: Int,
                    paymentMethod: PaymentMethodItemBean
                ) {
                    // Clearing every flag first leaves one row selected; tapping position 2 after
                    // position 0 leaves only item 2 true.
                    for (bean in ebanxPaymentMethodList) {
                        bean.isSelect = false
                    }
                    ebanxPaymentMethodList.get(position).isSelect = true
                    mPaymentMethodAdapter?.notifyDataSetChanged()
                    mlistener?.onNewPaymentMethod(paymentMethod)
                    dismiss()
                }

                override fun choiceDescBtn(desc: String) {

                }

            })
        }
    }

    fun show(mPaymentMethodItemBean: List<PaymentMethodItemBean>, oldPaymentMethod: String) {
        // Dismissing first lets show be called while visible, reopening with the new data.
        if (mDialog.isShowing) mDialog.dismiss()
        for (bean in mPaymentMethodItemBean) {
            // Flags are set on the caller's own beans before copying; every bean whose type equals
            // oldPaymentMethod is marked, and non-matching beans keep their existing isSelect
            // value.
            if (bean.type.equals(oldPaymentMethod)) {
                bean.isSelect = true
            }
        }
        ebanxPaymentMethodList.clear()
        ebanxPaymentMethodList.addAll(mPaymentMethodItemBean)
        mPaymentMethodAdapter?.notifyDataSetChanged()
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun clear() {
        mDialog.dismiss()
    }

    fun getListener(): onNextListener? {
        return mlistener
    }

    fun setListener(listener: onNextListener?) {
        this.mlistener = listener
    }

    interface onNextListener {
        fun onNewPaymentMethod(paymentMethod: PaymentMethodItemBean)
    }
}
