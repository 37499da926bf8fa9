/*
 * City record with an id, a name and a cName, all blank by default.
 */
package com.gartenix.app.bean

class CityBean {
    var cName = ""
    var id = ""
    var name = ""

}
