package com.zalmefen.adr.common.utils

import com.zalmefen.adr.common.AppEnvironment

object Logger {

    // Nothing is logged; only the debug flag is queried
    fun logDebug(tag: String, msg: String) {
        AppEnvironment.isDebug()
    }

    /**
     * As in logDebug, tag and msg are discarded at every level.
     */
    fun logInfo(tag: String, msg: String) {
        AppEnvironment.isDebug()
    }

    fun logError(tag: String, msg: String) {
        AppEnvironment.isDebug()
    }

}
