/*
 * Registration details, with the birthday kept as three separate Int fields defaulting to 0.
 */
package com.gartenix.app.bean

/**
 * 描述: 用户注册信息实体类
 */
class UserRegistInfoBean {

    var firstName = ""

    var lastName = ""

    var birthdayYear = 0

    var birthdayMonth = 0

    var birthdayDay = 0

    var gender = 0

}
