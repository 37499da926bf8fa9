/*
 * A list of referral entries, each carrying only a numeric value.
 */
package com.gartenix.app.bean

class ReferFriendsBean {
    var results: MutableList<ReferFriendsItem> = ArrayList()

    class ReferFriendsItem {
        var value = 0.0
    }
}
