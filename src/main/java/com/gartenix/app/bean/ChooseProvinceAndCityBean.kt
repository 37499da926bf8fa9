/*
 * Holds a chosen province and city as strings, both blank by default.
 */
package com.gartenix.app.bean

class ChooseProvinceAndCityBean{
    var province=""
    var city=""
}
