/*
 * Keeps module tag strings in a companion object; because they are var, reassigning one changes it
 * for every reader.
 */
package com.gartenix.app.bean

class ExposureModule {
    companion object{
        var feature = "FEATURED"
        var freeShip = "FREE_SHIP"     //首页-包邮专区
        var freeGift = "FREE_GIFT"     //首页-免费赠品0元购专区
        var less10 = "LESS10"
        var hotSale = "HOT_SALE"       //首页-近期明星单品
        var newEveryDay = "NEW_EVERY_DAY"  //首页-新品每日上新推荐
        var flashSale = "FLASH_SALE"  //首页-限时秒杀
    }
}
