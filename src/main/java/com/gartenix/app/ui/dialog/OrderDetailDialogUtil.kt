/*
 * Builds a bottom-anchored dialog that shows an order's cost breakdown, its dates and its payment
 * method. The constructor creates the Dialog with the given cancel flags and calls build. build
 * inflates the layout, sizes the window, binds the views and attaches one adapter over the shared
 * mOrderDetailTolls list. show dismisses any visible instance, then initData rebuilds that list
 * from an OrderDetailBean and fills the text views before the dialog is displayed. initData
 * depends on the views and the adapter that build sets up, and the constructor guarantees that
 * build runs first.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.OrderDetailCastAdapter
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.bean.OrderDetailCastItem
import com.gartenix.app.utils.MathUtil
import com.gartenix.app.utils.StringUtils

class OrderDetailDialogUtil(
    context: Context,
    isCancelable: Boolean,
    isCancelOutside: Boolean
) {
    lateinit var mDialog: Dialog
    lateinit var mContext: Context
    lateinit var mView: View
    /**
     * Holds the cost rows. The adapter is built on this same list object, and initData clears and
     * refills it in place on each call.
     */
    var mOrderDetailTolls = mutableListOf<OrderDetailCastItem>()
    private var mCastAdapter: OrderDetailCastAdapter? = null
    lateinit var rlv_castOrderPrice: RecyclerView
    lateinit var tv_orderDate: TextView
    lateinit var tv_orderPayDate: TextView
    lateinit var tv_orderPayFun: TextView
    lateinit var tv_tollPrice: TextView
    lateinit var rl_payment_type: RelativeLayout
    /**
     * mContext has to be assigned before build runs, because build inflates the layout and reads
     * the window service through it.
     */
    init {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    /**
     * 构建
     */
    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_detail, null)
        mDialog.setContentView(mView)
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val window = mDialog.window
        val lp = window!!.attributes
        window.setGravity(Gravity.BOTTOM)
        // The window takes the full display width and 70% of its height, so a 2000 px tall display
        // gives a height of 1400.
        lp.width = display.width
        lp.height = (display.height * 0.7).toInt()
        window.attributes = lp
        rlv_castOrderPrice = mView.findViewById(R.id.rlv_castOrderPrice)
        tv_orderDate = mView.findViewById(R.id.tv_orderDate)
        tv_orderPayDate = mView.findViewById(R.id.tv_orderPayDate)
        tv_orderPayFun = mView.findViewById(R.id.tv_orderPayFun)
        tv_tollPrice = mView.findViewById(R.id.tv_tollPrice)
        rl_payment_type = mView.findViewById(R.id.rl_payment_type)
        rlv_castOrderPrice.layoutManager = LinearLayoutManager(mContext)
        // The adapter is created and attached only on the first call. Later calls just notify the
        // adapter that already exists.
        if (null == mCastAdapter) {
            mCastAdapter = OrderDetailCastAdapter(mOrderDetailTolls)
            rlv_castOrderPrice.adapter = mCastAdapter
        }
        mCastAdapter?.notifyDataSetChanged()
    }

    /**
     * 显示弹窗
     */
    fun show(result: OrderDetailBean) {
        // A dialog that is already showing is closed first, so its rows and texts are rebuilt from
        // the new result before it opens again.
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        initData(result)
        mDialog.show()
    }

    /**
     * 初始化数据
     */
    fun initData(result: OrderDetailBean) {
        // The list is cleared first so that repeated show calls do not stack rows from earlier
        // orders.
        mOrderDetailTolls.clear()
        //商品总价
        mOrderDetailTolls.add(
            OrderDetailCastItem(
                mContext.resources.getString(R.string.pm_prefix_tag_product_total),
                MathUtil.formatPrice(result.amtSkuOriginal, result.currency),
                0
            )
        )
        // Every row that carries a leading minus sign, and the free-shipping row, is added with
        // flag 1. The product total and the positive charges use 0.
        if (result.productDiscount > 0.00) {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.cart_goods_detail_discount),
                    "-" + MathUtil.formatPrice(
                        result.productDiscount,
                        result.currency
                    ),
                    1
                )
            )
        } //优惠券
        // The coupon row needs both a non-empty promo code and a positive discount. For example,
        // code "ABC" yields the text "ABC -" followed by the formatted discount.
        if (!TextUtils.isEmpty(result.promoCode) && result.couponDiscount > 0.00) {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.order_detail_pcl),
                    result.promoCode + " -" + MathUtil.formatPrice(result.couponDiscount, result.currency),
                    1
                )
            )
        } // 运费（有运费显示原价,没有就显示free）
        // Shipping always contributes exactly one row: the formatted amount when it is above zero,
        // otherwise the free string.
        if (result.amtShipping > 0.00) {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.pm_prefix_tag_shipping),
                    MathUtil.formatPrice(result.amtShipping, result.currency),
                    0
                )
            )
        } else {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.pm_prefix_tag_shipping),
                    mContext.resources.getString(R.string.str_free),
                    1
                )
            )
        } //抵扣款
        if (result.amtCashLocal > 0) {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.order_detail_cash),
                    "-" + MathUtil.formatPrice(
                        result.amtCashLocal,
                        result.currency
                    ),
                    1
                )
            )
        } // 在线付款折扣（未付款时总价加回在线付款折扣）
        // For CREATED orders the total adds the online-payment discount back onto amt and no
        // discount row is shown, so amt 90 with discount 10 displays as 100. In every other state
        // a discount row is added when the discount is positive, and the total is plain amt.
        if (!TextUtils.isEmpty(result.state) && result.state == "CREATED") {
            tv_tollPrice.setText(
                MathUtil.formatPrice(
                    result.amt + result.onlinePayDiscount,
                    result.currency
                )
            )
        } else {
            if (result.onlinePayDiscount > 0.00) {
                mOrderDetailTolls.add(
                    OrderDetailCastItem(
                        mContext.resources.getString(R.string.pm_prefix_tag_online_payment_discount),
                        "-" + MathUtil.formatPrice(
                            result.onlinePayDiscount,
                            result.currency
                        ),
                        1
                    )
                )
            }
            tv_tollPrice.setText(
                MathUtil.formatPrice(
                    result.amt,
                    result.currency
                )
            )
        } //cod金额
        if (result.codCost > 0.00) {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.pm_prefix_tag_cod_cost),
                    MathUtil.formatPrice(result.codCost, result.currency),
                    0
                )
            )
        } //关税
        if (result.duty > 0.00) {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.order_detail_import_duty),
                    MathUtil.formatPrice(result.duty, result.currency),
                    0
                )
            )
        } //佣金
        if (result.commission > 0.00) {
            mOrderDetailTolls.add(
                OrderDetailCastItem(
                    mContext.resources.getString(R.string.order_detail_clearance_commission),
                    MathUtil.formatPrice(result.commission, result.currency),
                    0
                )
            )
        }
        // The adapter receives the same list it was built on. The non-null assertion depends on
        // build having created the adapter.
        mCastAdapter!!.setNewInstance(mOrderDetailTolls)
        var orderDate = result.createdAt
        var paymentDate = result.paymentAt
        // Both dates are formatted unconditionally. The payment date text may be overwritten
        // further down.
        val orderDate_ = StringUtils.getEnDateFormat(orderDate)
        val paymentDate_ = StringUtils.getEnDateFormat(paymentDate)
        if (!TextUtils.isEmpty(result.paymentType)) {
            tv_orderPayFun.setText(result.paymentType)
        }
        // The payment-type row is hidden only for CREATED orders. The == comparison is null-safe,
        // so a null state shows the row.
        if (result.state == "CREATED") {
            rl_payment_type.visibility = View.GONE
        } else {
            rl_payment_type.visibility = View.VISIBLE
        }
        tv_orderDate.setText(orderDate_)
        tv_orderPayDate.setText(paymentDate_)
        // A paymentAt of zero or below replaces the formatted payment date with the
        // waiting-for-payment text.
        if (result.paymentAt <= 0) {
            tv_orderPayDate.setText(mContext.resources.getString(R.string.order_detail_wait_pay)) //等待付款
        }
        // PENDING cash-on-delivery orders also show waiting-for-payment, even when paymentAt is
        // set.
        if (!TextUtils.isEmpty(result.state) && result.state == "PENDING" && result.paymentType == "COD") {
            tv_orderPayDate.setText(mContext.resources.getString(R.string.order_detail_wait_pay)) //等待付款
        }
    }

    /**
     * This only closes the dialog. The Dialog, views and list are kept, so show can be called
     * again later.
     */
    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * Behaves exactly like dismiss and releases nothing.
     */
    fun clear() {
        mDialog.dismiss()
    }
}
