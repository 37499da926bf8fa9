/*
 * Builds a centered, full-width promotional dialog that shows a coupon value and reports taps on
 * its claim button through a callback. The constructor creates the dialog with the given cancel
 * rules and then calls build, which inflates the layout, sizes the window, finds the child views
 * and prepares a scale animation. All lateinit views exist as soon as the object is built. show
 * refreshes the coupon text from the value stored through SPManager before displaying the dialog,
 * and dismiss closes it.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.gartenix.app.R
import com.hb.basemodel.utils.SPManager

class RunoobFreeGiftUtil(private val mContext: Context, isCancelable: Boolean, iscancelOutside: Boolean) {

    lateinit var mView: View

    lateinit var mDialog: Dialog

    lateinit var mScaleAnima: ScaleAnimation

    lateinit var tv_coupon_value: TextView

    lateinit var tv_get_now: TextView

    /**
     * This must be assigned before the claim button is tapped, because the click handler reads it
     * to call dialogBuyNow.
     */
    lateinit var listener: RunoobObserveCancelListener

    init {
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }


    /**
     * A second call inflates a fresh view, replaces the content and rebinds the child views and
     * the click handler to the new layout.
     */
    fun build() {

        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_runoob_freegift, null)
        mDialog.setContentView(mView!!) //设置视图
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay // 为获取屏幕宽、高

        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes // 获取对话框当前的参数值

        dialogWindow.setGravity(Gravity.CENTER)
        // The width is the display width times 1.0, so on a 1080 px wide screen the dialog is 1080
        // px wide. The height keeps its existing value.
        lp.width = (display.width.toDouble() * 1.0).toInt() // 宽度（占满屏幕宽度）

        // The new width only takes effect once the attributes are written back to the window.
        dialogWindow.attributes = lp
        initChildView()
        initAnim()

    }

    private fun initAnim() {
        // Grows both axes from 1x to 1.2x.
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        // With fill-after off and a repeat count of 0, the animation plays once over 300 ms and
        // then snaps back to normal size.
        mScaleAnima.setDuration(300)
        mScaleAnima.setFillAfter(false)
        mScaleAnima.setRepeatCount(0)
    }

    private fun initChildView() {
        tv_coupon_value = mView!!.findViewById(R.id.tv_coupon_value) as TextView
        tv_get_now = mView!!.findViewById(R.id.tv_get_now) as TextView
        tv_get_now.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener.dialogBuyNow()
                }
            }
        })
    }

    fun dismiss() {

        if (null != mDialog) {
            mDialog.dismiss()
        }

    }

    fun show() {

        // The value is read on every show, so a value stored after construction still appears. An
        // empty value leaves whatever text the view already has.
        var couponValue = SPManager.sGetString("SP_HOME_GIFT_COUPON_OFF_VALUE")
        if (couponValue.isNotEmpty()) {
            tv_coupon_value.text = couponValue
        }
        // Checking isShowing first keeps a second call from showing the dialog again.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    /**
     * Callback for the claim button, invoked once per tap on tv_get_now.
     */
    interface RunoobObserveCancelListener {
        fun dialogBuyNow()

    }

}
