/*
 * Shows one of six guide popups, chosen by type, in a top-aligned, full-width Dialog that is built
 * once in the constructor. build() first inflates the layout for the type and wires its buttons.
 * It then sets the window's size and position, and last wires the close view that all types share.
 * Most positioned types wait for a real layout, measure a view, and move the window so that view
 * ends just above the caller's top coordinate. Buttons dismiss the dialog and report through the
 * optional onNextListener, which has to be set with setListener before a tap for any callback to
 * run.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gartenix.app.R
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.activity.LoginActivity
import com.gartenix.app.fragment.address.AddressManagerFragment
import com.gartenix.app.utils.AppsEventUtils
import com.gartenix.app.utils.MathUtil
import com.hb.basemodel.other.UserUtil
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * top is a y offset in window pixels and type picks the layout, from 1 to 6. Any other type leaves
 * mView unset, so build() throws when it sets the content view. content carries the text shown by
 * types 4 and 5.
 */
class UserCreditsGuideAccountUtil(
    context: Context,
    isCancelable: Boolean,
    isCancelOutside: Boolean,
    var top: Float,
    var type: Int,
    var content: String
) {
    lateinit var mContext: Context
    lateinit var mDialog: Dialog
    lateinit var mView: View
    /**
     * Null until setListener is called. Every callback goes through a safe call, so a tap with no
     * listener still dismisses and only skips the callback.
     */
    var mlistener: onNextListener? = null

    lateinit var iv_close: ImageView

    /**
     * 下一步
     */
    lateinit var btn_next: QMUIRoundButton

    lateinit var dialog_db_cash: TextView
    lateinit var tv_credits: TextView

    /**
     * 继续
     */
    lateinit var btn_continue: QMUIRoundButton

    /**
     * 知道了
     */
    lateinit var btn_got_it: QMUIRoundButton

    /**
     * 用户余额
     */
    lateinit var tv_scCash: TextView
    lateinit var tv_cpPhone: TextView

    lateinit var ll_guide_address: LinearLayout
    lateinit var ll_guide_phone: LinearLayout
    lateinit var ll_phone: LinearLayout
    lateinit var cl_guide_goods_detail: ConstraintLayout


    /**
     * build() runs here, so type, top and content are read once; changing those properties
     * afterwards does not redraw the dialog.
     */
    init {
        mContext = context
        //设置自定义样式
        mDialog = Dialog(context, R.style.GuideDialog)
        mDialog?.setCancelable(isCancelable)
        mDialog?.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    fun build() {

        when (type) {
            1 -> {    //登录引导
                mView =
                    LayoutInflater.from(mContext).inflate(R.layout.dialog_user_credits_login_guide, null)
                btn_got_it = mView.findViewById(R.id.btn_got_it)

                btn_got_it.setOnClickListener {
                    // Opens the login screen before closing, so onNext runs after both the
                    // activity start and the dismiss.
                    var intent = Intent(mContext, LoginActivity::class.java)
                    mContext.startActivity(intent)
                    dismiss()
                    mlistener?.onNext()
                }
            }
            2 -> {    //钱包弹窗
                mView =
                    LayoutInflater.from(mContext).inflate(R.layout.dialog_user_credits_wallet_guide, null)
                btn_next = mView.findViewById(R.id.btn_next)
                tv_scCash = mView.findViewById(R.id.tv_scCash)
                btn_continue = mView.findViewById(R.id.btn_continue)

                val userInfo = UserUtil.getInstance().baseUserInfo
                val cashs = userInfo!!.cashs
                if (!cashs.isNullOrEmpty()) {
                    tv_scCash.text = MathUtil.formatPriceHtml(cashs.toDouble())
                }

                btn_next.setOnClickListener {
                    dismiss()
                    mlistener?.onNext()
                }

                // Only this popup reports onContinue; the phone popup's continue button just
                // dismisses.
                btn_continue.setOnClickListener {
                    dismiss()
                    mlistener?.onContinue()
                }
            }
            3 -> {    //收获地址引导
                mView =
                    LayoutInflater.from(mContext).inflate(R.layout.dialog_user_credits_address_guide, null)
                btn_got_it = mView.findViewById(R.id.btn_got_it)

                btn_got_it.setOnClickListener {
                    val bundle = Bundle()
                    // Passes type "1" as a string argument to the address fragment, which is
                    // hosted through HolderActivity.
                    bundle.putString("type", "1")
                    HolderActivity.startFragment(
                        mContext,
                        AddressManagerFragment::class.java, bundle
                    )

                    AppsEventUtils.logCustomEvent("setting_address_manager")
                    dismiss()
                    mlistener?.onNext()
                }
            }
            4 -> {    //手机号弹窗
                mView =
                    LayoutInflater.from(mContext).inflate(R.layout.dialog_user_credits_phone_guide, null)
                btn_next = mView.findViewById(R.id.btn_next)
                tv_cpPhone = mView.findViewById(R.id.tv_cpPhone)
                btn_continue = mView.findViewById(R.id.btn_continue)

                // content is read as "(code)number": the area code runs from index 1 up to the
                // last ')' and the rest is the number, which replaces content. For "(49)1234567",
                // areaCode is "49", content becomes "1234567" and the text is "+491234567".
                // Without a '(' the text is "+" followed by the whole string.
                if (!TextUtils.isEmpty(content)) {
                    var areaCode = ""
                    if (content.contains("(")) {
                        val lastIndex = content.lastIndexOf(")")
                        areaCode = content.substring(1, lastIndex)
                        content = content.substring(lastIndex + 1)
                    }


                    tv_cpPhone.text = "+$areaCode$content"
                }

                btn_next.setOnClickListener {
                    dismiss()
                    mlistener?.onNext()
                }

                btn_continue.setOnClickListener {
                    dismiss()
                }
            }
            5 -> {    //手机号绑定成功
                mView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_user_credits_phone_success_guide, null)
                btn_next = mView.findViewById(R.id.btn_next)
                dialog_db_cash = mView.findViewById(R.id.dialog_db_cash)
                tv_credits = mView.findViewById(R.id.tv_credits)

                if (!TextUtils.isEmpty(content)) {
                    // For content "50" the badge reads "+50", and the same value fills the
                    // earn-credit format string.
                    dialog_db_cash.text = "+$content"

                    val earnCredit = mContext.resources.getString(R.string.user_credits_guide_earn_credit_var)
                    val credits_var = String.format(earnCredit, content)
                    tv_credits.text = credits_var
                }

                btn_next.setOnClickListener {
                    dismiss()
                    mlistener?.onNext()
                }

            }
            6 -> {    //商品详情引导
                mView =
                    LayoutInflater.from(mContext).inflate(R.layout.dialog_user_goods_detail_guide, null)
                cl_guide_goods_detail = mView.findViewById(R.id.cl_guide_goods_detail)
                cl_guide_goods_detail.setOnClickListener {
                    dismiss()
                }
            }
        }

        mDialog.setContentView(mView)
        // The window is top-aligned and full width, so the y values set below count down from the
        // screen's top edge.
        val window = mDialog.window!!
        val wlp = window.attributes
        window.setGravity(Gravity.TOP)
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT //高度
        wlp.x = -1

        // Types 3, 4 and 6 place the window from a layout listener because they need a measured
        // height. Types 1 and 2 fall to else and use top directly.
        when (type) {
            3 -> {
                ll_guide_address = mView.findViewById(R.id.ll_guide_address)
                ll_guide_address.visibility = View.INVISIBLE
                //获取到layout后获取height
                ll_guide_address.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    // Before the first layout the height is 0, so the offset would be wrong. The
                    // `> 10` check skips those early passes. Once placed the block is visible, and
                    // later layouts leave the window alone: placing it again asks for another layout.
                    override fun onGlobalLayout() {
                        if (mView.height > 10 && ll_guide_address.visibility != View.VISIBLE) {
                            // Moves the window up by the whole content height so its bottom edge
                            // lands at top; for example, top 900 and height 300 give y 600.
                            wlp.y = top.toInt() - mView.height
                            ll_guide_address.visibility = View.VISIBLE
                            window.attributes = wlp
                        }
                    }
                })

            }

            4 -> {
                ll_phone = mView.findViewById(R.id.ll_phone)
                // Hidden until placed, so the popup does not show briefly at the default spot.
                ll_phone.visibility = View.INVISIBLE
                //获取到layout后获取height
                ll_phone.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (ll_phone.height > 10 && ll_phone.visibility != View.VISIBLE) {
                            // Same placement as the address guide, but measured on ll_phone and
                            // one dp higher: top 800, height 200 and 3 px per dp give y 597.
                            wlp.y =
                                top.toInt() - ll_phone.height - QMUIDisplayHelper.dp2px(mContext, 1)
                            ll_phone.visibility = View.VISIBLE
                            window.attributes = wlp

                        }
                    }
                })
            }

            5 -> {
                // Centred instead of top-aligned; top is not read for this type.
                window.setGravity(Gravity.CENTER)
            }
            6 -> {
                // Uses the phone guide's formula on the goods-detail block, so that block ends one
                // dp above top.
                cl_guide_goods_detail.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (cl_guide_goods_detail.height > 10 && cl_guide_goods_detail.visibility != View.VISIBLE) {
                            wlp.y =
                                top.toInt() - cl_guide_goods_detail.height - QMUIDisplayHelper.dp2px(mContext, 1)
                            cl_guide_goods_detail.visibility = View.VISIBLE
                            window.attributes = wlp
                        }
                    }
                })
            }
            else -> {
                // Types 1 and 2 reach here, and the window's top edge is set straight to top.
                wlp.y = top.toInt()
                window.attributes = wlp
            }
        }

        // This runs after every branch, so each layout inflated above must contain iv_close; a
        // missing id makes this assignment throw.
        iv_close = mView.findViewById(R.id.iv_close)
        iv_close.setOnClickListener {
            dismiss()
            mlistener?.onClose()
        }
    }

    fun setListener(listener: onNextListener?) {
        this.mlistener = listener
    }

    fun getListener(): onNextListener? {
        return this.mlistener
    }

    fun show() {
        // Dismissing a dialog that is already showing first makes show() restart it instead of
        // calling show twice on an open window.
        if (mDialog.isShowing) {
            mDialog?.dismiss()
        }
        mDialog?.show()

    }

    /**
     * 隐藏弹窗
     */
    fun dismiss() {
        mDialog?.dismiss()
    }

    /**
     * 隐藏弹窗
     */
    fun clear() {
        // Behaves exactly like dismiss().
        mDialog?.dismiss()
    }

    /**
     * onNext follows the main action of types 1 to 5, onContinue only the wallet popup's continue
     * button, and onClose only the close icon.
     */
    interface onNextListener {
        fun onNext()
        fun onContinue()
        fun onClose()
    }
}
