/*
 * Formats today's date from the system clock, in the default time zone, as year-month-day text.
 */
package com.hb.basemodel.utils

import java.text.SimpleDateFormat
import java.util.Date

object SimpleDateUtil {

    fun getSimpeFormatBySystem():String{
        var simple = SimpleDateFormat("yyyy-MM-dd")
        return simple.format(Date(System.currentTimeMillis()))
    }

}
