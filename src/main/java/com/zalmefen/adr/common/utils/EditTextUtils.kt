package com.zalmefen.adr.common.utils

import android.widget.EditText

object EditTextUtils {

    /**
     * Sets up a password field: no copy/paste toolbar on selection.
     */
    fun configure(editText: EditText) {
        CommonUtils.disableTextActionMode(editText)
    }
}
