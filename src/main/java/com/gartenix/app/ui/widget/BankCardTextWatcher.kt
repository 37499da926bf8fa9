package com.gartenix.app.ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Shows a card number in groups of four digits ("4111 1111 1111 1111") while it is typed; the
 * field's text then holds the spaces, so readers strip them.
 */
class BankCardTextWatcher private constructor(private val editText: EditText) : TextWatcher {

    private var formatting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The replace below calls afterTextChanged again, and this flag ends that nested call.
        if (formatting) return
        // Anything but digits, typed spaces included, is dropped before regrouping.
        val digits = s.filter { it.isDigit() }
        val grouped = digits.chunked(4).joinToString(" ")
        // Text that is already grouped is left alone. "41111" becomes "4111 1".
        if (grouped == s.toString()) return
        // Keeps the cursor after the same number of digits as before the regrouping.
        val digitsBeforeCursor = s.subSequence(0, editText.selectionEnd.coerceIn(0, s.length)).count { it.isDigit() }
        formatting = true
        s.replace(0, s.length, grouped)
        formatting = false
        var cursor = 0
        var seen = 0
        // With 5 digits before the cursor in "4111 1111", the cursor lands at 6, right after the
        // fifth digit.
        while (cursor < grouped.length && seen < digitsBeforeCursor) {
            if (grouped[cursor].isDigit()) seen++
            cursor++
        }
        editText.setSelection(cursor.coerceAtMost(editText.text.length))
    }

    companion object {
        /** Formats the card number typed into editText. */
        fun bind(editText: EditText) {
            editText.addTextChangedListener(BankCardTextWatcher(editText))
        }
    }
}
