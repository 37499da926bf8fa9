/*
 * Builds a centered, full-width dialog with a title, a message, a close icon and one or two
 * buttons, all inflated and wired once when the object is constructed. The constructor flags pick
 * the button labels. show fills in or hides the title and message, then opens the dialog if it is
 * not already open. The close icon and the second button dismiss the dialog. The first button only
 * calls listener and leaves the dialog open.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 功能描述：包含两个按钮的自定义对话框
 */
class ContentHBtnUtil(
    private val mContext: Context,
    isCancelable: Boolean,
    iscancelOutside: Boolean,
    private var isOnlyConfirm: Boolean,
    private var isConfirmAndCancel: Boolean
) {
    /**
     * Created in init with the ScaleDialog style before build runs, because build sets its content
     * view.
     */
    private val mDialog: Dialog

    lateinit var mView: View
    lateinit var mScaleAnima: ScaleAnimation
    lateinit var iv_close: ImageView
    lateinit var btn_exitYes: QMUIRoundButton
    lateinit var btn_exitNo: QMUIRoundButton
    lateinit var tv_title: TextView
    lateinit var tv_content: TextView

    /**
     * While this is null, taps on the first button do nothing.
     */
    var listener: CallbackOperateListener? = null

    init {
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }

    /**
     * 初始化
     */
    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_h_btn, null)
        mDialog.setContentView(mView)
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val dialogWindow = mDialog.getWindow()
        // The !! throws if the dialog has no window.
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.CENTER)
        // The dialog is stretched to the full display width in pixels, and its gravity keeps it
        // vertically centered.
        lp.width = display.width
        dialogWindow.attributes = lp
        initChildView()
        initAnim()
    }

    /**
     * 关闭对话框
     */
    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * 设置对话框显示的消息内容
     */
    fun show(title: String, content: String) {
        // An empty string hides the view; any earlier text stays in it but is not shown.
        if (title.isNotEmpty()) {
            tv_title.text = title
            tv_title.visibility = View.VISIBLE
        } else {
            tv_title.visibility = View.GONE
        }
        if (content.isNotEmpty()) {
            tv_content.text = content
            tv_content.visibility = View.VISIBLE
        } else {
            tv_content.visibility = View.GONE
        }
        // Calling show again on an open dialog only refreshes the text.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        // Scales from 1x to 1.2x around the view's center over 300 ms, runs once and does not keep
        // the end state.
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300
        mScaleAnima.fillAfter = false
        mScaleAnima.repeatCount = 0
    }

    /**
     * 初始化按钮等组件
     */
    private fun initChildView() {
        iv_close = mView.findViewById(R.id.iv_close)
        btn_exitYes = mView.findViewById(R.id.rbtn_exitYes)
        btn_exitNo = mView.findViewById(R.id.rbtn_exitNo)
        tv_title = mView.findViewById(R.id.tv_title)
        tv_content = mView.findViewById(R.id.tv_content)
        btn_exitYes.setChangeAlphaWhenPress(true)
        // If both flags are true, isOnlyConfirm wins and the second button is hidden.
        if (isOnlyConfirm) {
            val yesString = mContext.resources.getString(R.string.str_confirm)
            btn_exitYes.text = yesString
            btn_exitNo.visibility = View.GONE
        } else if (isConfirmAndCancel) {
            val yesString = mContext.resources.getString(R.string.str_confirm)
            val noString = mContext.resources.getString(R.string.str_cancel)
            btn_exitYes.text = yesString
            btn_exitNo.text = noString
        } else {
            val yesString = mContext.resources.getString(R.string.setting_exit_app_optional_yes)
            val noString = mContext.resources.getString(R.string.setting_exit_app_optional_no)
            btn_exitYes.text = yesString
            btn_exitNo.text = noString
        }
        iv_close.setOnClickListener {
            dismiss()
        }
        btn_exitNo.setOnClickListener {
            dismiss()
        }
        // The dialog stays open after this tap; the listener must call dismiss if it should close.
        btn_exitYes.setOnClickListener {
            if (null != listener) {
                listener?.exitOptionalYes()
            }
        }
    }

    /**
     * 点击事件回调接口
     */
    interface CallbackOperateListener {
        /**
         * Called on every tap of the first button.
         */
        fun exitOptionalYes()
    }
}
