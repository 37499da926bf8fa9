/*
 * Declares a bean type with no fields or methods of its own.
 */
package com.gartenix.app.bean

class MarketGiftInfoBean
