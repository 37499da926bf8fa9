/*
 * Builds a centered dialog from an inflated layout that shows one bold content text and a single
 * confirm button, with the title, close icon and second button hidden. The constructor sets the
 * cancel rules and then runs build(), which inflates the view, sets the window to the display
 * width, looks up the child views and prepares a scale animation. show() sets or hides the content
 * and opens the dialog. The confirm button only notifies the listener, so someone must call
 * dismiss() to close it.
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
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * Dialog showing a content text with a single confirm button
 */
class ContentOnlyOkUtil(context: Context, isCancelable: Boolean, iscancelOutside: Boolean) {
    private val mContext: Context
    private val mDialog: Dialog
    lateinit var mView: View
    lateinit var tv_title: TextView
    lateinit var tv_content: TextView
    var listener: CallbackOperateListener? = null
    lateinit var iv_close: ImageView
    lateinit var btn_exitYes: QMUIRoundButton
    lateinit var btn_exitNo: QMUIRoundButton
    lateinit var mScaleAnima: ScaleAnimation
    private var isOnlyConfirm = false
    private var isConfirmAndCancel = false
    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content, null)
        mDialog.setContentView(mView)
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager //获取系统服务
        val d = wm.defaultDisplay
        val window: Window = mDialog.window!!
        val lp = window.attributes
        window.setGravity(Gravity.CENTER)
        // The width is the full display width in pixels, so the dialog spans the screen
        // horizontally.
        lp.width = (d.width)
        window.attributes = lp
        initChildView()
        initAnim()
    }

    private fun initAnim() {
        // 缩放动画
        mScaleAnima =
            ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300
        // 是否在动画结束时还原状态
        mScaleAnima.fillAfter = false
        // 是否重复
        mScaleAnima.repeatCount = 0
    }

    private fun initChildView() {
        iv_close = mView.findViewById(R.id.iv_close)
        btn_exitYes = mView.findViewById(R.id.rbtn_exitYes)
        btn_exitNo = mView.findViewById(R.id.rbtn_exitNo)
        tv_title = mView.findViewById(R.id.tv_title)
        tv_content = mView.findViewById(R.id.tv_content)
        btn_exitYes.setChangeAlphaWhenPress(true)
        btn_exitNo.visibility = View.GONE
        iv_close.visibility = View.GONE
        tv_content.paint.isFakeBoldText = true
        btn_exitYes.text =
            mContext.resources.getString(R.string.dialog_ok_tip)
        iv_close.setOnClickListener { dismiss() }
        btn_exitNo.setOnClickListener { dismiss() }
        // If listener is null, tapping confirm does nothing, and the dialog stays open either way.
        btn_exitYes.setOnClickListener { listener?.exitOptionalYes() }
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * 显示弹窗
     */
    fun show(content: String) {
        tv_title.visibility = View.GONE
        if (content.isNotEmpty()) {
            tv_content.text = content
            tv_content.visibility = View.VISIBLE
        } else {
            // With empty content, the text view is hidden and only the button remains.
            tv_content.visibility = View.GONE
        }
        // This check keeps show() safe to call again: if the dialog is already open, only the text
        // is updated.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    interface CallbackOperateListener {
        fun exitOptionalYes() //同意退出
    }

    /**
     * mContext and mDialog must be assigned before build(), which reads both; the lateinit views
     * are only ready after it runs.
     */
    init {
        mContext = context
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }
}
