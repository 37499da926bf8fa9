/*
 * One page of notification messages with paging counters; results starts empty, so an unset page
 * iterates nothing.
 */
package com.gartenix.app.bean

class NotificationMessageBean {
    var current = 0
    var hasMorePages = false
    var lastPage = 0
    var results: List<NotificationMessageItem> = emptyList()
    var total = 0
    var size = 0
    var count = 0

    /**
     * Each message has text, an image URL, a type, an id, a Long creation time and a read flag.
     */
    class NotificationMessageItem {
        var title: String = ""
        var content: String = ""
        var imageUrl: String = ""
        var messageType: String = ""
        var id: String = ""
        var createdAt: Long = 0
        var isRead = false
    }
}
