/*
 * Holds a name, icon and account number, each an empty string until set.
 */
package com.gartenix.app.bean

class ContactAppBean {
    var name = ""
    var icon = ""
    var acctNum = ""
}
