package com.gartenix.app.utils

import android.content.Context
import android.text.Html
import android.text.Spanned
import com.gartenix.app.R
import java.util.Locale

/**
 * Formats amounts for display: prices with the chosen country's currency symbol, cash (the app's
 * credits) with its unit, always with two decimals.
 */
class MathUtil {
    companion object {

        /** 12.5 -> "12.50". */
        fun formatDoubleFloat(value: Double): String {
            // Locale.ENGLISH keeps the decimal separator a dot in every device language; e.g. 3 ->
            // "3.00".
            return String.format(Locale.ENGLISH, "%.2f", value)
        }

        /** A price in the chosen currency, e.g. "€ 12.50"; a negative price reads "-€ 12.50". */
        fun formatPrice(price: Double): String {
            return formatPrice(price, LocaleUtil.getInstance().symbol)
        }

        /** A price in the given currency, e.g. ("EUR", 12.5) -> "EUR 12.50". */
        fun formatPrice(price: Double, currency: String?): String {
            val sign = if (price < 0) "-" else ""
            // The sign goes before the currency. A null currency leaves only the space: (5, null)
            // -> " 5.00".
            return sign + (currency ?: "") + " " + formatDoubleFloat(Math.abs(price))
        }

        /** A whole price without decimals, e.g. 0 -> "€ 0". */
        fun formatPriceR(price: Int): String {
            // There is no sign handling here, so -3 reads "€ -3".
            return LocaleUtil.getInstance().symbol + " " + price
        }

        /** A price whose currency symbol is set smaller than the amount. */
        fun formatPriceHtml(price: Double): Spanned {
            val sign = if (price < 0) "-" else ""
            // The symbol is escaped because it becomes part of HTML markup.
            val html = sign + "<small>" + Html.escapeHtml(LocaleUtil.getInstance().symbol) + "</small> " +
                    formatDoubleFloat(Math.abs(price))
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        }

        /** An amount of cash (credits), e.g. 1.0 -> "1.00 Cash". */
        fun formatCash(cash: Double, context: Context): String {
            return context.getString(R.string.ui_cash_amount, formatDoubleFloat(cash))
        }

        fun formatCash(cash: Int, context: Context): String {
            return formatCash(cash.toDouble(), context)
        }
    }
}
