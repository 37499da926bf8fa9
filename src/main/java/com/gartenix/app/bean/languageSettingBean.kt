/*
 * A language's display name and whether it is chosen; they default to empty and false.
 */
package com.gartenix.app.bean

class languageSettingBean(var languageName: String = "", var isChoice: Boolean = false)
