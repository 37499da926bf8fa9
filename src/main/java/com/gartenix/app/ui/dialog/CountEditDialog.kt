/*
 * Shows a centered, screen-wide dialog for editing a cart item's count, where the minus and plus
 * buttons and a text field all update one working count. The constructor inflates the layout and
 * wires the listeners once. show() must then load the starting count, ids, free flag and box
 * limit. Edits are clamped to 1..99 and to quantity when it is positive, and free items ignore
 * every edit. Confirm passes the listener the change from the starting count, not the new total,
 * plus whether it grew.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.TextView
import com.gartenix.app.R
import com.hb.basemodel.utils.ToastUtil
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class CountEditDialog constructor(private val mContext: Context, isCancelable: Boolean, iscancelOutside: Boolean) {
    lateinit var et_cartBuyCount: EditText// 购买数量
    var listener: CallbackOperateListener? = null
    /**
     * Count passed to show(); confirm measures the change against it.
     */
    private var mBuyCount: Int = 0
    private val mDialog: Dialog = Dialog(mContext, R.style.ScaleDialog)
    private var mSkuUuid: String? = ""
    private var mItemUuid: String? = ""
    lateinit var mScaleAnima: ScaleAnimation
    lateinit var mView: View
    /**
     * Kept in step with the text field; on confirm it is overwritten with the difference from
     * mBuyCount.
     */
    private var modifyCount = 0// 购物车修改商品数量
    private var isFree = false // 是否为免费商品，免费商品不可修改数量
    /**
     * A value of zero or less means no box limit, so only the 99 cap applies.
     */
    private var quantity = 0// 箱子商品最大购买数量

    lateinit var rbtn_cancel: QMUIRoundButton
    lateinit var rbtn_confirm: QMUIRoundButton

    //購入数量
    lateinit var tv_quantity_add: TextView
    lateinit var tv_quantity_sub: TextView


    interface CallbackOperateListener {
        fun onGoodsChangeClick(buyCount: Int, isIncr: Boolean, skuUuid: String?, itemUuid: String?)
    }

    init {
        mDialog.setCancelable(isCancelable)//是否可取消
        mDialog.setCanceledOnTouchOutside(iscancelOutside)//触摸外部是否取消
        // Runs once here, so every lateinit view exists before show() touches et_cartBuyCount.
        build()
    }

    fun build() {
        //加载自定义布局
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_count_edit, null)
        mDialog.setContentView(mView)
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val window = mDialog.window
        val lp = window!!.attributes
        //dialog中间显示
        window.setGravity(Gravity.CENTER)
        //设置dialog显示宽度
        lp.width = display.width
        window.attributes = lp
        initChildView()
        initAnim()
    }

    private fun initAnim() {
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300
        mScaleAnima.fillAfter = false
        mScaleAnima.repeatCount = 0
    }

    private fun initChildView() {
        rbtn_confirm = mView.findViewById(R.id.rbtn_confirm)
        rbtn_cancel = mView.findViewById(R.id.rbtn_cancel)
        et_cartBuyCount = mView.findViewById(R.id.et_cartBuyCount)
        tv_quantity_sub = mView.findViewById(R.id.tv_quantity_sub)
        tv_quantity_add = mView.findViewById(R.id.tv_quantity_add)

        rbtn_confirm.setChangeAlphaWhenPress(true)

        tv_quantity_sub.setOnClickListener {
            val tempCount = modifyCount - 1
            // The count never drops below 1: at 1, tempCount is 0 and the click is ignored.
            if (tempCount > 0 && !isFree) {
                modifyCount = tempCount
                et_cartBuyCount.setText("$modifyCount")
            }
        }

        tv_quantity_add.setOnClickListener {
            val tempCount = modifyCount + 1
            // 箱子最大购买数量
            if (tempCount <= 99 && (quantity <= 0 || tempCount <= quantity) && !isFree) {
                modifyCount = tempCount
                et_cartBuyCount.setText("$modifyCount")
            }
        }

        // 购物车编辑监听
        et_cartBuyCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // setText inside this method fires the watcher again; the second pass sees an in-range
            // value and ends in the else branch. For example, typing 150 sets "99" and shows a
            // toast, then the re-entry stores 99. Empty text leaves modifyCount unchanged.
            override fun afterTextChanged(s: Editable?) {
                val num = s.toString()
                if (num.isNotEmpty() && !isFree) {
                    if (num.toInt() < 1) {
                        modifyCount = 1
                        et_cartBuyCount.setText("1")
                    } else if (num.toInt() > 99) {
                        modifyCount = 99
                        et_cartBuyCount.setText("99")
                        ToastUtil.showToast(mContext.resources.getString(R.string.cart_max_99))
                    } else if (num.toInt() > quantity && quantity > 0) {
                        modifyCount = quantity
                        et_cartBuyCount.setText("$quantity")
                    } else {
                        modifyCount = num.toInt()
                    }
                    val temp = et_cartBuyCount.text
                    // setText moves the caret to the start, so it is put back at the end of the
                    // text.
                    Selection.setSelection(temp, temp.toString().length)
                }
            }
        })

        //取消按钮
        rbtn_cancel.setOnClickListener { dismiss() }
        //确定按钮
        rbtn_confirm.setOnClickListener {
            if (et_cartBuyCount.text.toString().isNotEmpty()) {
                val buyCount: Int = et_cartBuyCount.text.toString().toInt()
                if (buyCount in 1..99) {
                    var isIncr = false//默认修改数量为减少
                    // Starting at 3 and confirming 5 gives isIncr true and a delta of 2;
                    // confirming 1 gives -2 and false; an unchanged count gives 0 and false.
                    if (modifyCount > mBuyCount) {// incr
                        isIncr = true
                    }

                    modifyCount -= mBuyCount
                    // The dialog closes only when a listener is set; otherwise it stays open.
                    if (listener != null) {
                        listener!!.onGoodsChangeClick(
                            modifyCount, isIncr, mSkuUuid, mItemUuid)
                        dismiss()
                    }
                }
            }
        }
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun show(count: Int, skuuid: String?, itemUuid: String?, isFree: Boolean, quantity: Int) {
        mBuyCount = count
        modifyCount = count
        mSkuUuid = skuuid
        mItemUuid = itemUuid
        this.isFree = isFree
        this.quantity = quantity
        // This triggers the watcher, which clamps an out-of-range starting count unless the item
        // is free.
        et_cartBuyCount.setText("$mBuyCount")
        // Calling show() while the dialog is visible only reloads the values.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }
}
