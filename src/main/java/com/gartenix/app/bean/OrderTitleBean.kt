/*
 * Pairs two mutable strings, title and matchTitle, both required at construction.
 */
package com.gartenix.app.bean

class OrderTitleBean(var title: String, var matchTitle: String)
