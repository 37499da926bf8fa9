package com.gartenix.app.bean

class ReferFriendsBean {
    class ReferFriendsItem {
        var value = 0.0
    }
}
