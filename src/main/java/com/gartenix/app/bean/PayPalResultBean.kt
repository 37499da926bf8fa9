/*
 * The answer type of the model's paypalPay call; it declares no fields.
 */
package com.gartenix.app.bean

class PayPalResultBean
