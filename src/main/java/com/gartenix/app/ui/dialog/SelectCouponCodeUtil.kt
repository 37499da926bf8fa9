/*
 * Shows a centered, screen-wide dialog that states a coupon discount and lets the user copy the
 * coupon code to the clipboard. The constructor creates the Dialog and calls build, which inflates
 * the layout, sizes the window and binds the child views with their click handlers.
 * refreshCouponOff stores the code, fills the title and then shows the dialog. The copy button
 * reads the stored code only when pressed, so it must be set before the dialog is shown. Every
 * button ends by dismissing the dialog.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.hb.basemodel.utils.ToastUtil
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class SelectCouponCodeUtil {


    private val mContext: Context
    lateinit var mDialog: Dialog
    /**
     * Replaced on each accepted refreshCouponOff call; a null code is passed to the clipboard
     * unchanged.
     */
    private var mCouponCode: String? = ""
    lateinit var mView: View
    lateinit var mScaleAnima: ScaleAnimation

    lateinit var iv_close: ImageView
    lateinit var tv_sureCouponTitle: TextView
    lateinit var btn_sureUseCoupon: QMUIRoundButton
    lateinit var btn_sureUseAnother: QMUIRoundButton

    constructor(
        mContext: Context, isCancelable: Boolean,
        isCancelOutside: Boolean
    ) {
        this.mContext = mContext
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    /**
     * Called from the constructor; mView must be inflated before initChildView, and the lateinit
     * views throw if used before this runs.
     */
    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_coupon_code, null)
        mDialog.setContentView(mView)

        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.getDefaultDisplay()
        //在Window的方法中获取Window当前的布局属性
        val window: Window? = mDialog.getWindow()
        val params: WindowManager.LayoutParams = window!!.getAttributes()

        window.setGravity(Gravity.CENTER)

        //设置Window的Dialog的宽度为屏幕宽度
        params.width = display.width
        // The width becomes the default display's full pixel width, and the height keeps whatever
        // value the existing attributes already held.
        window.setAttributes(params)

        initChildView()
        initAnim()
    }

    private fun initAnim() {
        // Scales from 1.0 to 1.2 on both axes over 300 ms with no repeat; because fillAfter is
        // false, the view returns to its original size afterwards.
        mScaleAnima = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.setDuration(300)
        mScaleAnima.setFillAfter(false)
        //重复次数
        mScaleAnima.setRepeatCount(0)
    }

    private fun initChildView() {
        iv_close = mView.findViewById(R.id.iv_close)
        tv_sureCouponTitle = mView.findViewById(R.id.tv_sureCouponTitle)
        btn_sureUseCoupon = mView.findViewById(R.id.btn_sureUseCoupon)
        btn_sureUseAnother = mView.findViewById(R.id.btn_sureUseAnother)

        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // Copies the code, confirms with a toast, then closes the dialog.
        btn_sureUseCoupon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //获取剪贴板管理器：
                val cm: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData: ClipData = ClipData.newPlainText("Label", mCouponCode)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                ToastUtil.showToast(mContext.resources.getString(R.string.copy_broadcast_success))

                dismiss()
            }
        })
        btn_sureUseAnother.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    fun refreshCouponOff(off: String?, couponCode: String?) {
        // While the dialog is visible the whole call is ignored, so the code and title stay
        // unchanged until it is dismissed.
        if (mDialog.isShowing) return
        mCouponCode = couponCode
        val couponTitle = mContext.resources.getString(R.string.cart_select_coupon_title)
        // For example, off = "5" fills a %s placeholder as "5", and a null off is formatted as
        // "null".
        val formatCouponTitle = String.format(couponTitle, off)
        tv_sureCouponTitle.text = formatCouponTitle
        show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun show() {
        // Repeated calls while the dialog is visible do nothing.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }
}
