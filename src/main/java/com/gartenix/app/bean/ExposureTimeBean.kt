/*
 * Records exposure times for an id and module, with every field nullable and null by default.
 */
package com.gartenix.app.bean

class ExposureTimeBean(var id: Long? = null,
                       var entryTime: Long? = null,
                       var leaveTime: Long? = null,
                       var duration: Long? = null,
                       var module: String? = null
)
