/*
 * Builds a centered dialog as wide as the screen, with a close icon and yes/no buttons, for
 * confirming an order by its number. The constructor creates the Dialog with its cancel flags and
 * then calls build. build inflates the layout, sizes the window, binds and wires the child views,
 * and prepares a scale animation. Callers set listener and call syncOrderNo before show. Close and
 * no only dismiss the dialog. Yes dismisses it and then hands the stored order number to the
 * listener.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.gartenix.app.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * isCancelable sets whether the back key cancels the dialog, and iscancelOutside sets whether a
 * touch outside cancels it; both are applied once, in init.
 */
class CodReceiverMsgUtil(private val mContext: Context, isCancelable: Boolean, iscancelOutside: Boolean) {
    val  mDialog: Dialog
    lateinit var iv_close: ImageView
    lateinit var btn_exitYes: QMUIRoundButton
    lateinit var btn_exitNo: QMUIRoundButton
    lateinit var mScaleAnima: ScaleAnimation
    lateinit var mView: View
    /**
     * Holds the value from syncOrderNo; while it is null or empty, pressing yes only closes the
     * dialog.
     */
    private var mOrderNo: String? = null
    var listener: CallbackOperateListener? = null

    init {
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        // build must run after mDialog exists because it sets the content view on it; the lateinit
        // views can only be read once it has run.
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirml_cod_shipping, null)
        mDialog.setContentView(mView!!)

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val window: Window = mDialog.window!!
        val lp: WindowManager.LayoutParams = window.attributes
        window.setGravity(Gravity.CENTER)
        // The window is made as wide as the display, so a 1080 px wide screen gives a 1080 px wide
        // dialog.
        lp.width = display.width 
        window.setAttributes(lp)
        initChildView()
        initAnim()
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        // The animation scales from 1x to 1.2x on both axes with pivot values (0.5f, 0.5f). It
        // runs once for 300 ms and is not held after it ends.
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.setDuration(300)
        mScaleAnima.setFillAfter(false)
        mScaleAnima.setRepeatCount(0)
    }

    private fun initChildView() {
        iv_close = mView!!.findViewById(R.id.iv_close)
        btn_exitYes = mView!!.findViewById(R.id.rbtn_exitYes)
        btn_exitNo  = mView!!.findViewById(R.id.rbtn_exitNo)

        btn_exitYes.setChangeAlphaWhenPress(true)
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        btn_exitNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        btn_exitYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog closes first and the callback fires afterwards. The callback is
                // skipped when no listener is set or no order number is stored.
                dismiss()
                if (listener != null && !TextUtils.isEmpty(mOrderNo)) {
                    listener!!.dialogOptionalYes(mOrderNo!!)
                }
            }
        })
    }

    /**
     * The number stays set across later show calls until this is called again, so it should be set
     * before each show that is about a new order.
     */
    fun syncOrderNo(orderNo:String?){
        mOrderNo  = orderNo
    }


    /**
     * 消失
     */
    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * 显示
     */
    fun show() {
        // The guard keeps show from being called again on a dialog that is already visible.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }


    interface CallbackOperateListener {
        fun dialogOptionalYes(orderNo:String)
    }
    
}
