/*
 * Holds string entries for home sections, and each one defaults to empty.
 */
package com.gartenix.app.bean

class HomePMaxBean {
    var P01 = ""

    /** 限时抢购 */
    var flash = ""

    /** 超值礼赠 */
    var gifts = ""

    /** 精彩活动 */
    var ads = ""

    var buyAndFreeUrl = ""
}
