package com.gartenix.app.bean

/**
 * One row of an order's cost breakdown: label, formatted amount, and type 0 for a charge or 1 for
 * a deduction or free shipping.
 */
class OrderDetailCastItem(var name: String, var price: String, var type: Int)
