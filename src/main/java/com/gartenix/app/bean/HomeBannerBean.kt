/*
 * One home banner entry with its image, forward target, parameter and sort order.
 */
package com.gartenix.app.bean

class HomeBannerBean {
    var sort = 0
    var displayAs = ""
    var forwardUrl = ""
    var imgUrl = ""
    var param = ""
    var uuid = ""
}
