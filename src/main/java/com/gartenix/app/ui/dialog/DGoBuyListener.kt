/*
 * Callback with one method, gotoBuy, which takes no arguments.
 */
package com.gartenix.app.ui.dialog

interface DGoBuyListener {
    fun gotoBuy()
}
