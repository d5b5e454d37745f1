package com.zalmefen.adr

/**
 * Switches for request encryption and the consent check.
 */
object AppConfig {
    fun isConsentCheckEnabled() = BuildConfig.isFlagG
    fun isEncryptionEnabled() = BuildConfig.isFlagC
    fun isPromoEncryptionEnabled() = BuildConfig.isFlagD
}
