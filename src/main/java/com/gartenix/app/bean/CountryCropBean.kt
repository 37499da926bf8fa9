/*
 * Pairs an image string with a list of countries, each with names, rate, selection and phone code.
 */
package com.gartenix.app.bean

class CountryCropBean {
    var imgs = ""
    /**
     * Starts as an empty read-only list, so callers replace the whole list instead of adding to
     * it.
     */
    var countries = listOf<CountryItem>()

    class CountryItem {
        var cashRate = 0.0
        var isSelect = false
        var nameCn = ""       //中文名称
        var nameEn = ""
        var rowNum: String = ""       //二维表格行
        var colNum: String = ""       //二维表格列
        var region: String = ""   //地区
        var phoneAreaCode: String = ""//国家地区号
    }

}
