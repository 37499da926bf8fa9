/*
 * Shows a centered, full-width dialog that explains a payment cost. Each public show variant
 * writes a different message into one title view, then opens the dialog if it is not already open.
 * The constructor creates the dialog and calls build, so every lateinit field is set before any
 * show or dismiss call. The close icon and the OK button both just dismiss the dialog.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import com.gartenix.app.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ExplainPaymentCodDialogUtil(
    private val mContext: Context,
    isCancelable: Boolean,
    iscancelOutside: Boolean
) {
    /**
     * Assigned once in init and never reassigned, so the null checks below always pass; JvmField
     * exposes it to Java callers as a plain field.
     */
    @JvmField
    val mDialog: Dialog?
    lateinit var mScaleAnima: ScaleAnimation
    lateinit var mView: View
    lateinit var iv_close: ImageView
    lateinit var iv_ipaylink: ImageView
    lateinit var btn_explainCostOk: QMUIRoundButton
    lateinit var tv_explainCostTitle: TextView

    init {
        this.mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }

    /**
     * Called from init. Calling it again inflates a fresh layout, replaces the content view and
     * rebinds every view field, so texts and visibility set earlier are lost.
     */
    fun build() {

        mView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_explain_cost, null)
        mDialog!!.setContentView(mView)
        val windowManager = mContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val manager = windowManager
        val display: Display = manager.defaultDisplay
        val dialogWindow = mDialog.window
        val layoutParams = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.CENTER)
        // Only the width is changed, to the screen width in pixels; the height is left as the
        // window attributes already had it.
        layoutParams.width = display.width
        dialogWindow.attributes = layoutParams
        initChildView()
        initAnim()
    }

    private fun initAnim() {
        // Grows from normal size to 1.2 times on both axes over 300 ms, runs once and does not
        // keep the scaled state after it ends.
        mScaleAnima = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300L
        mScaleAnima.fillAfter = false
        mScaleAnima.repeatCount = 0

    }

    private fun initChildView() {
        iv_close = mView.findViewById(R.id.iv_close)
        iv_ipaylink = mView.findViewById(R.id.iv_ipaylink)
        btn_explainCostOk = mView.findViewById(R.id.btn_explainCostOk)
        tv_explainCostTitle = mView.findViewById(R.id.tv_explainCostTitle)
        iv_close.setOnClickListener { dismiss() }
        btn_explainCostOk.setOnClickListener { dismiss() }
    }

    fun dismiss() {
        if (mDialog != null) {
            mDialog.dismiss()
        }
    }

    fun show(model: Int) {
        // Shows without touching the title, so it keeps whatever text the layout or an earlier
        // call left.
        if (mDialog != null && !mDialog.isShowing) {
            mDialog.show()
        }
    }

    fun showModelCod() {
        // As in the other variants, the title is set before the showing check, so a call while the
        // dialog is open updates the text in place.
        tv_explainCostTitle.setText(mContext.resources.getString(R.string.pm_explain_cod_cost))
        if (mDialog != null && !mDialog.isShowing) {
            mDialog.show()
        }

    }

    fun showMoreCod(moreCodStr: String?) {
        tv_explainCostTitle.setText(moreCodStr)
        if (mDialog != null && !mDialog.isShowing) {
            mDialog.show()
        }

    }

    fun showModelDuty(dutyMoney: String?) {

        val dutymey = mContext.resources.getString(R.string.pm_explain_cod_duty)
        // The string resource is the format pattern and the amount is its argument.
        val dutyformat = String.format(dutymey, dutyMoney)
        tv_explainCostTitle.setText(dutyformat)
        if (mDialog != null && !mDialog.isShowing) {
            mDialog.show()
        }

    }

    fun showModelCommission(commissionMoiety: String?) {
        val commissionMoietyStr = mContext.resources.getString(R.string.pm_explain_cod_commission)
        val commissionformat = String.format(commissionMoietyStr, commissionMoiety)
        tv_explainCostTitle.setText(commissionformat)
        if (mDialog != null && !mDialog.isShowing) {
            mDialog.show()
        }
    }

    fun showIPayLinks(moreCodStr: String?) {
        tv_explainCostTitle.setText(moreCodStr)
        if (mDialog != null && !mDialog.isShowing) {
            // These visibility changes happen only when the dialog is not already open, and
            // nothing in this class resets them. Later calls to the other show methods therefore
            // keep the close icon hidden and the link image shown.
            iv_close.visibility = View.GONE
            iv_ipaylink.visibility = View.VISIBLE
            mDialog.show()
        }
    }

    fun showCashHint() {
        val string = mContext.resources.getString(R.string.pm_explain_cod_cash)
        tv_explainCostTitle.setText(string)
        if (mDialog != null && !mDialog.isShowing) {
            mDialog.show()
        }
    }
}
