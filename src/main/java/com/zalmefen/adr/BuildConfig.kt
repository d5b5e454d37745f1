/*
 * Holds build flags in a companion object. The var flags can be reassigned at run time, and the
 * named getters read them again on each access, so later reads see the change.
 */
package com.zalmefen.adr

class BuildConfig {
   companion object {
        var isFlagC: Boolean = true
        var isFlagD: Boolean = true
        val isFlagE: Boolean = false
        val isFlagF: Boolean = false
        var isFlagG: Boolean = true
        var isFlagH: Boolean = true
        val isFlagI: Boolean = false
        var buildType = "production"

        // The flags under the names the app reads them by.
        val isKochavaEnabled get() = isFlagC
        val isZenreLorEnabled get() = isFlagD
        val isAuthResponseDecryptionEnabled get() = isFlagE
        val isPremium get() = isFlagF
        val isHttpLoggingEnabled get() = isFlagG
        val isResponseDecryptionEnabled get() = isFlagH
    }
}
