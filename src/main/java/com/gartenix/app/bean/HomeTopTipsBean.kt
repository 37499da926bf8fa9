/*
 * Pull-to-refresh tip for the home screen: text plus web and app links.
 */
package com.gartenix.app.bean

/**
 * 描述：首页下拉刷新的提示语
 *
 */
class HomeTopTipsBean {
    var webLink: String = ""
    var appLink: String = ""
    var content: String = ""
}
