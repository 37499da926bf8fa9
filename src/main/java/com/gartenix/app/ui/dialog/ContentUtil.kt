/*
 * Wraps an Android Dialog that shows an optional title, optional content and one or two buttons
 * whose labels depend on two constructor flags. Construction inflates the layout, stretches the
 * window to the display width, wires the buttons and prepares a scale animation, so every lateinit
 * view is set before show can be called. show fills in or hides the title and content, then
 * displays the dialog if it is not already visible. The close icon and the second button dismiss
 * the dialog, while the confirm button only notifies listener and leaves dismissal to the caller.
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

class ContentUtil(
    private val mContext: Context,
    isCancelable: Boolean,
    iscancelOutside: Boolean,
    private var isOnlyConfirm: Boolean,
    private var isConfirmAndCancel: Boolean
) {
    private val mDialog: Dialog = Dialog(mContext, R.style.ScaleDialog)
    lateinit var mScaleAnima: ScaleAnimation
    lateinit var mView: View
    var listener: CallbackOperateListener? = null

    lateinit var tv_content: TextView

    lateinit var tv_title: TextView

    lateinit var btn_exitNo: QMUIRoundButton

    lateinit var btn_exitYes: QMUIRoundButton

    lateinit var iv_close: ImageView

    init {
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        // build runs from init, so the lateinit fields are assigned before any caller can reach
        // them; calling build again inflates a new view and replaces the old references.
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content, null)
        mDialog.setContentView(mView)
        val systemService = mContext.getSystemService(Context.WINDOW_SERVICE)
        val defaultDisplay = (systemService as WindowManager).defaultDisplay
        /*가운데 출력*/
        val window = mDialog.window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        window.setGravity(Gravity.CENTER)
        // The width is the full display width in pixels, and the window is centered.
        layoutParams.width = defaultDisplay.width
        window.attributes = layoutParams
        /*가운데 출력*/
        initChildView()
        initAnim()
    }

    private fun initAnim() {
        // Grows from normal size to 1.2 times on both axes over 300 ms, plays once and is not kept
        // afterwards.
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300
        mScaleAnima.fillAfter = false
        mScaleAnima.repeatCount = 0
    }

    private fun initChildView() {
        iv_close = mView.findViewById(R.id.iv_close)
        btn_exitYes = mView.findViewById(R.id.rbtn_exitYes)
        btn_exitNo = mView.findViewById(R.id.rbtn_exitNo)
        tv_title = mView.findViewById(R.id.tv_title)
        tv_content = mView.findViewById(R.id.tv_content)

        //退出可选
        btn_exitYes.setChangeAlphaWhenPress(true)
        // isOnlyConfirm is checked first, so when both flags are true only the confirm button
        // shows. When both are false, the exit-option labels are used.
        if (isOnlyConfirm) {
            val btn_yesName = mContext.resources.getString(R.string.str_confirm)
            btn_exitYes.text = btn_yesName
            btn_exitNo.visibility = View.GONE
        } else if (isConfirmAndCancel) {
            val btn_yesName = mContext.resources.getString(R.string.str_confirm)
            val btn_noName = mContext.resources.getString(R.string.str_cancel)
            btn_exitYes.text = btn_yesName
            btn_exitNo.text = btn_noName
        } else {
            val btn_yesName = mContext.resources.getString(R.string.setting_exit_app_optional_yes)
            val btn_noName = mContext.resources.getString(R.string.setting_exit_app_optional_no)
            btn_exitYes.text = btn_yesName
            btn_exitNo.text = btn_noName
        }

        iv_close.setOnClickListener { dismiss() }
        btn_exitNo.setOnClickListener { dismiss() }
        // Tapping confirm does not dismiss the dialog, and with listener null the tap does
        // nothing.
        btn_exitYes.setOnClickListener {
            listener?.exitOptionalYes()
        }
    }


    fun dismiss() {
        mDialog.dismiss()
    }

    fun show(title: String, content: String) {
        // An empty string hides the view instead of leaving a blank line.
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

        // Repeated show calls on an open dialog only update its texts.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    interface CallbackOperateListener {
        fun exitOptionalYes()
    }


}
