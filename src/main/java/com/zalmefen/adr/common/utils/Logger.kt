package com.zalmefen.adr.common.utils

import com.zalmefen.adr.common.AppEnvironment

object Logger {

    // Nothing is logged; only the debug flag is queried
    @JvmStatic fun logDebug(tag: String, msg: String) {
        AppEnvironment.isDebug()
    }

    /**
     * As in logDebug, tag and msg are discarded at every level.
     */
    @JvmStatic fun logInfo(tag: String, msg: String) {
        AppEnvironment.isDebug()
    }

    @JvmStatic fun logError(tag: String, msg: String) {
        AppEnvironment.isDebug()
    }

}
