/*
 * Builds a reusable centered dialog as wide as the screen, with a title, a content text and up to
 * two buttons. The button labels are fixed when the dialog is constructed. The constructor stores
 * the labels before build inflates the layout and binds the views, and a blank label hides its
 * button. Each show(title, content) call fills or hides both texts before the dialog is shown.
 * Button presses only forward to the listener and never dismiss the dialog, so the caller closes
 * it with dismiss unless the cancel flags let the user close it.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.gartenix.app.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * confirm and cancel become the button labels, and passing an empty string for either one hides
 * that button.
 */
class ContentConfirmCancelUtil(private val mContext: Context, isCancelable: Boolean, iscancelOutside: Boolean, confirm: String, cancel: String) {
    private  val  mDialog: Dialog
    lateinit var tv_title: TextView
    lateinit var tv_content: TextView
    lateinit var btn_exitYes: QMUIRoundButton
    lateinit var btn_exitNo: QMUIRoundButton
    lateinit var mScaleAnima: ScaleAnimation
    lateinit var mView: View
    var listener: CallbackOpreateListener? = null
    private var mConfirm:String = ""
    private var mCancel:String = ""

    init {
        // The labels must be stored before build runs, because initChildView reads them while
        // binding the buttons.
        mConfirm = confirm
        mCancel = cancel
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_confirm_cancel, null)
        mDialog.setContentView(mView!!)

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val window: Window = mDialog.window!!
        val lp: WindowManager.LayoutParams = window.attributes
        window.setGravity(Gravity.CENTER)
        // As with the other dialogs, the window is made as wide as the display.
        lp.width = display.width 
        window.setAttributes(lp)
        initChildView()
        initAnim()
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300
        mScaleAnima.fillAfter = false
        mScaleAnima.repeatCount = 0
    }

    private fun initChildView() {
        btn_exitYes = mView!!.findViewById(R.id.rbtn_exitYes)
        btn_exitNo  = mView!!.findViewById(R.id.rbtn_exitNo)
        tv_title = mView!!.findViewById(R.id.tv_title)
        tv_content  = mView!!.findViewById(R.id.tv_content)

        btn_exitYes.setChangeAlphaWhenPress(true)

        // For example, confirm "OK" with cancel "" shows only the yes button, labelled OK, and
        // removes the no button from the layout with GONE.
        if(mConfirm.length>0){
            btn_exitYes.text = mConfirm
            btn_exitYes.visibility = View.VISIBLE
        }else{
            btn_exitYes.visibility = View.GONE
        }

        if(mCancel.length>0){
            btn_exitNo.text = mCancel
            btn_exitNo.visibility = View.VISIBLE
        }else{
            btn_exitNo.visibility = View.GONE
        }

        btn_exitYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Pressing yes does not close the dialog; the listener has to call dismiss if it
                // should close. With no listener set, the press does nothing.
                if (listener != null) {
                    listener!!.exitOptionalYes()
                }
            }
        })

        btn_exitNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener != null) {
                    listener!!.exitOptionalNo()
                }
            }
        })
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
    fun show(title :String,content:String) {
        // The title and content are set again on every call, so one instance can show different
        // texts. An empty string sets the view to GONE, so it takes no space.
        title.apply {
            if(this.length>0){
                tv_title.text = this
                tv_title.visibility = View.VISIBLE
            }else{
                tv_title.visibility = View.GONE
            }
        }

        content.apply {
            if(this.length>0){
                tv_content.text = this
                tv_content.visibility = View.VISIBLE
            }else{
                tv_content.visibility = View.GONE
            }
        }
        // When the dialog is already visible, only the texts change and show is not called again.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    /**
     * Each method is called only when its own button is visible and pressed.
     */
    interface CallbackOpreateListener {
        fun exitOptionalYes()
        fun exitOptionalNo()
    }
    
}
