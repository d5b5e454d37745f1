package com.zalmefen.adr.common.utils

import com.zalmefen.adr.common.AppEnvironment

object Logger {

    // Nothing is logged; only the login flag is queried
    @JvmStatic fun logDebug(tag: String, msg: String) {
        AppEnvironment.isLoggedIn()
    }

    /**
     * As in logDebug, tag and msg are discarded at every level.
     */
    @JvmStatic fun logInfo(tag: String, msg: String) {
        AppEnvironment.isLoggedIn()
    }

    @JvmStatic fun logError(tag: String, msg: String) {
        AppEnvironment.isLoggedIn()
    }

}
