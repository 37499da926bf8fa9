/*
 * Wraps a Dialog that shows the invite-friend rules. The constructor applies the two cancel flags
 * and then calls build, which inflates the layout, centres the window at full display width, looks
 * up the amount text view and prepares a scale animation. show then fills in the amount text and
 * opens the dialog.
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
import com.gartenix.app.utils.MathUtil

class InviteFriendRulesDialogUtil(
    private val mContext: Context,
    isCancelable: Boolean, iscancelOutside: Boolean
) {
    // 弹出框的view
    lateinit var mView: View

    // 弹出框的dialog
    val mDialog: Dialog

    // 内容文本
    lateinit var tv_content3: TextView

    lateinit var mScaleAnima: ScaleAnimation


    /**
     * The dialog must exist before build runs, because build sets its content view and window
     * attributes.
     */
    init {
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }

    /**
     * 建造
     */
    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_friend_rules, null)
        mDialog.setContentView(mView)

        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val wmWidth = wm.defaultDisplay.width
        val dialogWindow = mDialog.window!!
        val lp = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.CENTER) // 设置提示框的位置
        // The dialog is as wide as the whole default display.
        lp.width = wmWidth

        dialogWindow.attributes = lp

        initChildView()
        initAnim()
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        // Scales from 1x to 1.2x on both axes over 300 ms, and the result is not kept after the
        // animation ends.
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.setDuration(300)

        mScaleAnima.setFillAfter(false)
        mScaleAnima.setRepeatCount(0)
    }

    /**
     * 初始化组件
     */
    private fun initChildView() {
        tv_content3 = mView.findViewById(R.id.tv_content3)
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun show(amt: Double) {
        val content = mContext.resources.getString(R.string.if_rules_toast3)
        tv_content3.text = String.format(content, MathUtil.formatCash(amt, mContext))
        // The text is updated even when the dialog is already open.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }
}
