/*
 * Builds a centered, screen-wide dialog from a layout and forwards its button taps to an optional
 * listener. The constructor creates the Dialog with the given cancel rules and then calls build,
 * which inflates the view, sizes the window, binds the child views and prepares a scale animation.
 * The lateinit views are therefore set before any caller can reach show or syncData. The close
 * icon dismisses the dialog itself, while the edit and confirm buttons only call the listener.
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
 * Description:填写好手机收查看，
 */
class PmPhoneCheckUtil(private val mContext: Context, isCancelable: Boolean, iscancelOutside: Boolean) {
    /**
     * Assigned in init before build runs, because build sets this dialog's content view and window
     * attributes.
     */
    val mDialog:Dialog
    lateinit var mView: View
    lateinit var iv_close:ImageView
    lateinit var btn_exitYes: QMUIRoundButton
    lateinit var rbtn_edit: QMUIRoundButton
    lateinit var tv_title: TextView
    lateinit var tv_content: TextView
    lateinit var mScaleAnima: ScaleAnimation
    /**
     * When this is null, taps on edit and confirm do nothing, and neither callback closes the
     * dialog.
     */
    var listener: CallbackOperateListener? = null
    interface CallbackOperateListener {
        fun exitOptionalEdit()
        fun exitOptionalYes()
    }

    init {
        mDialog = Dialog(mContext,R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()

    }


    /**
     * Calling this again re-inflates the layout and rebinds the views, so any title or content set
     * earlier is lost.
     */
    fun build(){
        /* dialog0的布局 */
        mView = LayoutInflater.from(mContext).inflate(
            R.layout.dialog_phone_check, null
        )
         mDialog.setContentView(mView)

        /* 设置dialog0的宽 */
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes
        dialogWindow!!.setGravity(Gravity.CENTER)
        // The window width is set to the display's full pixel width, so on a 1080-pixel-wide
        // screen the dialog is 1080 pixels wide whatever the layout asks for.
        lp.width = display.getWidth()
        dialogWindow!!.setAttributes(lp)

        initChildView()
        initAnim()
    }


     private fun initAnim() {
        mScaleAnima = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            0.5f, 0.5f
        )
        // The animation grows the view from 1.0 to 1.2 scale over 300 ms, plays once and does not
        // keep the enlarged state.
        mScaleAnima.setDuration(300)
        mScaleAnima.setFillAfter(false)
        mScaleAnima.setRepeatCount(0)
    }


    private fun initChildView() {
        iv_close = mView.findViewById(R.id.iv_close)
        btn_exitYes = mView.findViewById(R.id.rbtn_exitYes)
        rbtn_edit = mView.findViewById(R.id.rbtn_edit)
        tv_title = mView.findViewById(R.id.tv_title)
        tv_content = mView.findViewById(R.id.tv_content)
        // Only the confirm button dims while pressed.
        btn_exitYes.setChangeAlphaWhenPress(true)
        iv_close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })

        rbtn_edit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(listener!=null){
                    listener?.exitOptionalEdit()
                }
            }
        })
        btn_exitYes.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(listener!=null){
                    listener?.exitOptionalYes()
                }
            }
        })


    }

    fun dismiss() {
        mDialog.dismiss()
    }


    /**
     * An empty title or content hides that view instead of leaving a blank line. Because show is
     * skipped when the dialog is already showing, a second call only updates the texts.
     */
    fun show(title:String, content:String){
        if(title.length>0){
            tv_title.setText(title)
            tv_title.setVisibility(View.VISIBLE)
        }else{
            tv_title.setVisibility(View.GONE)
        }

        if(content.length>0){
            tv_content.setText(content)
            tv_content.setVisibility(View.VISIBLE)
        }else{
            tv_content.setVisibility(View.GONE)
        }



        if(!mDialog.isShowing)
            mDialog.show()
    }



    /**
     * Changes only the content line, so it can run while the dialog is open. An empty phoneNum
     * hides the content view.
     */
    public fun syncData(phoneNum:String){
        if(phoneNum.length>0){
            tv_content.setText(phoneNum)
            tv_content.setVisibility(View.VISIBLE)
        }else{
            tv_content.setVisibility(View.GONE)
        }

    }
}
