/*
 * Pairs a string id with a quantity, defaulting to empty and zero.
 */
package com.gartenix.app.bean

class FBParamBean(var id: String = "",
                  var quantity: Int = 0
)
