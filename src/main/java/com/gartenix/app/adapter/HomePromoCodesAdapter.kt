/*
 * Binds promo codes to rows, building the amount, the currency "off" label, the code and the
 * minimum-order line from string resources and the locale's currency symbol. It also shows or
 * hides a divider depending on whether the row position is odd or even.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.PromoCodesBean
import com.gartenix.app.utils.LocaleUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomePromoCodesAdapter(goods: MutableList<PromoCodesBean>?) :
    BaseQuickAdapter<PromoCodesBean, BaseViewHolder>(R.layout.item_promo_code, goods) {
    override fun convert(helper: BaseViewHolder, item: PromoCodesBean) {
        helper.setText(R.id.ipc_deductAmt, item.deductAmt)
        val symbol = LocaleUtil.getInstance().symbol
        // The currency symbol is read from LocaleUtil on every bind, so a locale change shows up
        // on the next refresh.
        helper.setText(R.id.ipc_currency_off, "$symbol${context.resources.getString(R.string.str_off)}".trimIndent())
        helper.setText(R.id.ipc_code, "${context.resources.getString(R.string.home_code)} ${item.promoCode}")
        helper.setText(R.id.ipc_condition, "${context.resources.getString(R.string.home_orders)} $symbol ${item.condition}+")
        // Positions 0, 2 and 4 show ipc_line, while 1, 3 and 5 hide it. Both branches are set so
        // that a recycled row always gets its state reset.
        if (helper.position % 2 == 1) {
            helper.setVisible(R.id.ipc_line, false)
        } else {
            helper.setVisible(R.id.ipc_line, true)
        }
    }
}
