package com.renvenor.estep.utils

import android.widget.EditText

/**
 * Input limits for number fields.
 */
object EditTextUtil {

    /**
     * Keeps the text of [editText] to at most two decimals and at most [n] characters; extra
     * characters typed are removed again. Call it from onTextChanged.
     */
    fun keepTwoDecimals(editText: EditText, n: Int) {
        val text = editText.text.toString()
        var result = text
        val dot = result.indexOf('.')
        if (dot >= 0 && result.length - dot - 1 > 2) {
            result = result.substring(0, dot + 3)
        }
        if (result.startsWith(".")) {
            result = "0$result"
        }
        if (result.length > n) {
            result = result.substring(0, n)
        }
        if (result != text) {
            editText.setText(result)
            editText.setSelection(result.length)
        }
    }
}
