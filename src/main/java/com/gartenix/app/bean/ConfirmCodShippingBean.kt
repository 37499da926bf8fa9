/*
 * Declares a class with no properties and only the default no-argument constructor.
 */
package com.gartenix.app.bean

class ConfirmCodShippingBean
