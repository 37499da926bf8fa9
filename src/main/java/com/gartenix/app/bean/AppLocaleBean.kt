package com.gartenix.app.bean

/**
 * Locale answer of /api/country/resolve: the resolved country and its currency.
 * LocaleUtil.setLocaleBean/setInitBean keep it, and its region, name, language, phone area code,
 * cash rate and flag cell are read back through LocaleUtil. Fields default to empty values, so a
 * partial answer never yields null.
 */
class AppLocaleBean {
    var country = Country()
    var currency = Currency()

    class Country {
        var region = ""
        var nameEn = ""
        var language = ""
        var phoneAreaCode = ""
        // 0.0 until an answer sets it.
        var cashRate = 0.0
        // Flag sprite cell, held as strings like CountryCropBean.CountryItem.
        var colNum = ""
        var rowNum = ""
    }

    /**
     * Empty strings until resolved, so prices must not rely on them before then.
     */
    class Currency {
        var symbol = ""
        var abbr = ""
    }
}
