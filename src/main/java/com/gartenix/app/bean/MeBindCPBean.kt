/*
 * Result of linking CP: a status with its description, record timestamps, owner uuid and decimal
 * value.
 */
package com.gartenix.app.bean

/**
 * 描述：关联CP获取的值
 */
class MeBindCPBean {
    var status = 0
    var uuid: String = ""
    var idx = 0
    var createdAt: Long = 0
    var updatedAt: Long = 0
    var userUuid: String = ""
    var statusDesc: String = ""
    var value: Double = 0.00
}
