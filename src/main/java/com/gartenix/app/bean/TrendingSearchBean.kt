/*
 * Trending search list; each SearchItem pairs a word with a highlight flag.
 */
package com.gartenix.app.bean

class TrendingSearchBean {
    var searchItems: List<SearchItem> = listOf()

    class SearchItem (var word:String , var highlight:Boolean)
}
