/*
 * Holds a link, a header image, a remaining time in milliseconds and one goods item.
 */
package com.gartenix.app.bean

class CategoryActivity(var appLink:String="",var headerImg:String="",var remainMillis:Long=0L,var item:GoodsItemBean)
