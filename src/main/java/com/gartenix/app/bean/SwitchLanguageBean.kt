/*
 * Language choice holding a name, a code and a mutable selected flag.
 */
package com.gartenix.app.bean

class SwitchLanguageBean(
    var languageName: String,
    var languageCode: String,
    var isSelected: Boolean
) {
}
