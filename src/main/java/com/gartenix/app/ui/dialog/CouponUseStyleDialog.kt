/*
 * Wraps an Android Dialog that shows a coupon result as an icon plus a message. The constructor
 * creates the dialog with the given cancel flags and calls build at once. build inflates the
 * layout, stretches the window to screen width, binds the child views and prepares a scale
 * animation. Callers then pass a style code to show, which fills the icon and text and displays
 * the dialog. The close icon or dismiss hides it.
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

//优惠券使用状态弹窗
class CouponUseStyleDialog(mContext: Context,isCancelable:Boolean,iscancelOutside:Boolean) {

    private val mDialog: Dialog
    lateinit var mScaleAnima:ScaleAnimation
    lateinit var mView:View
    private val mContext:Context
    /**
     * Last style passed to show. It stays 0 until show runs.
     */
    private var mStyle:Int=0
    lateinit var iv_style:ImageView
    lateinit var iv_close:ImageView
    lateinit var tv_content:TextView
    private var listener: CallbackOperateListener?=null

    fun getListener(): CallbackOperateListener? {
        return listener
    }

    /**
     * 设置接口回调
     */
    fun setListener(listener: CallbackOperateListener?) {
        this.listener = listener
    }

    /**
     * Views are lateinit, so build must run before show; running it here ensures that.
     */
    init {
        this.mContext = mContext
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()

    }


    /**
     * 创建Dialog
     */
    fun build() {
        // Inflated with a null parent, so the width is set on the window below instead of by root
        // layout params.
        var view = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon_use_style, null)
        mView=view
        mDialog.setContentView(mView)
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay //手机屏幕
        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.CENTER)
        // Only the width is forced to the display width in pixels; the height keeps the layout's
        // own value.
        lp.width =display.width //Dialog的宽度为屏幕宽度

        dialogWindow.attributes = lp
        // 初始化控件
        initChildView()
        initAnim()

    }

    private fun initAnim() {
        // Grows from normal size to 1.2 times on both axes.
        mScaleAnima=ScaleAnimation(1.0f,1.2f,1.0f,1.2f,0.5f,0.5f)//从1.0倍缩放到1.2倍
        mScaleAnima.setDuration(300);//动画时常为300ms,也可以在外部设置
        mScaleAnima.fillAfter=false;//不保持动画完成后的状态
        mScaleAnima.repeatCount=0;//0为不重复，-1或负数为无限次，正数为多次


    }



    /**
     * 初始化控件
     */
    private fun initChildView() {

        iv_style=mView.findViewById(R.id.iv_style);
        iv_close=mView.findViewById(R.id.iv_close);
        tv_content=mView.findViewById(R.id.tv_content);

        // The close icon only hides the dialog; the dialog object stays reusable for another show.
        iv_close.setOnClickListener {
            dismiss()
        }

    }




    /**
     * dissMiss
     */
    public fun dismiss() {
        mDialog.dismiss()

    }

    /**
     * 0、领取成功
     * 1、使用失败
     */
    public fun show(style: Int){
        mStyle=style
        var content:String=""
        // show(0) sets the receive-success icon and string, and show(1) sets the use-fail icon and
        // the not-expired string. Any other code keeps the previous icon and gives the text no
        // string resource.
        when(style){
            0->{
                iv_style.setImageResource(R.mipmap.ic_coupon_receive_success)
                content=mContext.resources.getString(R.string.home_coupon_receive_success)
            }
            1->{
                iv_style.setImageResource(R.mipmap.ic_coupon_use_fail)
                content=mContext.resources.getString(R.string.home_coupon_not_expired)
            }
        }
        tv_content.text=content
        // Skipping show when the dialog is already visible lets repeated calls just update the
        // icon and text in place.
        if(!mDialog.isShowing){
            mDialog.show()
        }
    }


    /**
     * Dialog的接口回调
     */
    interface CallbackOperateListener {
        // 退出接口回调
        fun exitOptionalYes();
    }

}
