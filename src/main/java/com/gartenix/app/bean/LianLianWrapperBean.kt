/*
 * Response wrapper with a return code; order stays null unless set, so check before use.
 */
package com.gartenix.app.bean

class LianLianWrapperBean {
    var return_code: String = ""
    var order: LianLianPayUrlBean? = null
}
