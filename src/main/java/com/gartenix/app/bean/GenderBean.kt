package com.gartenix.app.bean

/**
 * One row of the launcher's gender list: icon (none for "prefer not to say"), label, selection
 * and the gender code sent to the server.
 */
class GenderBean(val icon: Int?, val gender: String, var isSelect: Boolean, val genderType: Int)
