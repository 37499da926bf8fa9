package com.gartenix.app.bean

/**
 * 描述：帮助与功能
 */
class MeHelpFunItemBean(var helpItemType: Int = 0, var helprItemName: String = "")
