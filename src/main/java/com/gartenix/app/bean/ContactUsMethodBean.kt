/*
 * Same three empty-by-default strings as ContactAppBean, kept as a separate type.
 */
package com.gartenix.app.bean

class ContactUsMethodBean {
    var name = ""
    var icon = ""
    var acctNum = ""
}
