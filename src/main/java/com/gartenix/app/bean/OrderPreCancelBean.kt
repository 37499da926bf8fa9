package com.gartenix.app.bean

class OrderPreCancelBean {
    /*
    message    String    提示信息
    prompt    boolean    是否弹出提示框
    cancelAll    boolean    是否整单取消
      */
    var message = ""
    /**
     * Both flags default to false, so an unset response means no prompt and no whole-order cancel.
     */
    var prompt = false
    var cancelAll = false
}
