package com.zalmefen.adr.common

import android.content.Context

/**
 * Common Place to All Application level Function
 */
object AppEnvironment {

    /**
     * Provider to which all calls are delegated
     */
    lateinit var bus: EnvironmentProvider

    /**
     * To initialize the bus
     */
    fun initialize(context: Context) {
        // Every function below goes through bus, so it must hold a provider before any of them
        // runs, or the lateinit access throws UninitializedPropertyAccessException.
        bus.initialize(context)
    }

    /**
     * To get current context of our app
     */
    fun getAppContext() = bus.getAppContext()

    /**
     * Return if a user is logged in
     */
    fun isLoggedIn() = bus.isLoggedIn()

    fun isHttpLoggingEnabled() = bus.isHttpLoggingEnabled()

    /**
     * To get current user id
     */
    fun getUserId() = bus.getUserId()

    /**
     * To get the access token of the logged-in user
     */
    fun getAccessToken() = bus.getAccessToken()

    /**
     * To Return language locale code
     */
    fun getLocale() = bus.getLocale()

    /**
     * To clear local session of current login
     */
    fun clearSession() = bus.clearSession()

    /**
     * Logout client from current app session
     */
    fun logout() = bus.logout()

    /**
     * Return true if responses other than auth ones are decrypted
     */
    fun isResponseDecryptionEnabled() = bus.isResponseDecryptionEnabled()

    /**
     * Return true if current user is premium user
     */
    fun isPremium() = bus.isPremium()

    /**
     * Return true if responses from the auth URL are decrypted
     */
    fun isAuthResponseDecryptionEnabled() = bus.isAuthResponseDecryptionEnabled()

    /**
     * To get the auth base URL
     */
    fun getAuthUrl() = bus.getAuthUrl()

    /**
     * To get the company id
     */
    fun getCompanyId() = bus.getCompanyId()

    /**
     * To get the certificate pins
     */
    fun getCertificatePins() = bus.getCertificatePins()

    /**
     * To check if certificate pinning is enabled
     */
    fun isPinningEnabled() = bus.isPinningEnabled()

    /**
     * To wrap context for the passed context
     */
    fun wrapContext(context: Context?) = bus.wrapContext(context)

    /**
     * To check if captcha is enabled
     */
    fun isCaptchaEnabled() = bus.isCaptchaEnabled()

    /**
     * Both pairs only delegate; the transforms themselves are defined by the provider.
     */
    fun encrypt(input: String) = bus.encrypt(input)

    fun decrypt(input: String) = bus.decrypt(input)

    fun encode(input: String) = bus.encode(input)

    fun decode(input: String) = bus.decode(input)

    /**
     * App Provider that will be needed to run functions related to lifecycle of application
     */
    @Suppress("TooManyFunctions")
    interface EnvironmentProvider {

        fun getAppContext(): Context

        fun isLoggedIn(): Boolean

        fun isHttpLoggingEnabled(): Boolean

        fun getUserId(): Int

        fun getAccessToken(): String

        fun isCaptchaEnabled(): Boolean

        fun clearSession()

        fun logout()

        fun isResponseDecryptionEnabled(): Boolean

        fun isPremium(): Boolean

        fun getAuthUrl(): String

        fun getCompanyId(): String

        fun getCertificatePins(): Array<String>

        fun isPinningEnabled(): Boolean

        // Accepts a null context but must always return a non-null one.
        fun wrapContext(context: Context?): Context

        fun getLocale(): String

        fun encrypt(data: String): String

        fun decrypt(data: String): String

        fun encode(data: String): String

        fun decode(data: String): String

        // BaseBottomSheetFragment calls this on every creation, once with the application context
        // and once with the activity, so implementations must tolerate repeated calls.
        fun initialize(context: Context)

        fun isAuthResponseDecryptionEnabled(): Boolean
    }
}
