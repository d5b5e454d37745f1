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
     * Return if app is running in debug mode
     */
    fun isDebug() = bus.isDebug()

    fun isEnabled() = bus.isEnabled()

    /**
     * Get version code of installed app
     */
    fun getVersionCode() = bus.getVersionCode()

    /**
     * Get version Name of installed app
     */
    fun getVersionName() = bus.getVersionName()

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
     * Return if net connection is connected to internet
     */
    fun isOnline() = bus.isOnline()

    /**
     * Return true if current user is premium user
     */
    fun isPremium() = bus.isPremium()

    /**
     * Return true if current user is running on tablet
     */
    fun isTablet() = bus.isTablet()

    /**
     * To get user Auth token
     */
    fun getToken() = bus.getToken()

    /**
     * To get current user id
     */
    fun getUserId() = bus.getUserId()

    /**
     * To get permissions required in given app
     */
    fun getPermissions() = bus.getPermissions()

    /**
     * To check if we have permissions in app
     */
    fun hasPermission() = bus.hasPermission()

    /**
     * To wrap context for the passed context
     */
    fun wrapContext(context: Context?) = bus.wrapContext(context)

    /**
     * To get whether it is 1st installed app or not
     */
    fun isFirstLaunch() = bus.isFirstLaunch()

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

        fun isDebug(): Boolean

        fun isEnabled(): Boolean

        fun getVersionCode(): Int

        fun getVersionName(): String

        fun isFirstLaunch(): Boolean

        fun clearSession()

        fun logout()

        fun isOnline(): Boolean

        fun isPremium(): Boolean

        fun getToken(): String

        fun getUserId(): String

        fun getPermissions(): Array<String>

        fun hasPermission(): Boolean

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

        fun isTablet(): Boolean
    }
}
