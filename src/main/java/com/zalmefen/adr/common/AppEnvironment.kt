package com.zalmefen.adr.common

import android.content.Context

/**
 * Common Place to All Application level Function
 */
object AppEnvironment {

    /**
     * Provider to which all calls are delegated
     */
    private lateinit var mBus: EnvironmentProvider

    /**
     * To initialize the bus
     */
    fun initialize(context: Context) {
        // Every function below goes through mBus, so it must hold a provider before any of them
        // runs, or the lateinit access throws UninitializedPropertyAccessException.
        mBus.initialize(context)
    }

    /**
     * To get current context of our app
     */
    fun getAppContext() = mBus.getAppContext()

    /**
     * Return if app is running in debug mode
     */
    fun isDebug() = mBus.isDebug()

    fun isEnabled() = mBus.isEnabled()

    /**
     * Get version code of installed app
     */
    fun getVersionCode() = mBus.getVersionCode()

    /**
     * Get version Name of installed app
     */
    fun getVersionName() = mBus.getVersionName()

    /**
     * To Return language locale code
     */
    fun getLocale() = mBus.getLocale()

    /**
     * To clear local session of current login
     */
    fun clearSession() = mBus.clearSession()

    /**
     * Logout client from current app session
     */
    fun logout() = mBus.logout()

    /**
     * Return if net connection is connected to internet
     */
    fun isOnline() = mBus.isOnline()

    /**
     * Return true if current user is premium user
     */
    fun isPremium() = mBus.isPremium()

    /**
     * Return true if current user is running on tablet
     */
    fun isTablet() = mBus.isTablet()

    /**
     * To get user Auth token
     */
    fun getToken() = mBus.getToken()

    /**
     * To get current user id
     */
    fun getUserId() = mBus.getUserId()

    /**
     * To get permissions required in given app
     */
    fun getPermissions() = mBus.getPermissions()

    /**
     * To check if we have permissions in app
     */
    fun hasPermission() = mBus.hasPermission()

    /**
     * To wrap context for the passed context
     */
    fun wrapContext(context: Context?) = mBus.wrapContext(context)

    /**
     * To get whether it is 1st installed app or not
     */
    fun isFirstLaunch() = mBus.isFirstLaunch()

    /**
     * Both pairs only delegate; the transforms themselves are defined by the provider.
     */
    fun encrypt(input: String) = mBus.encrypt(input)

    fun decrypt(input: String) = mBus.decrypt(input)

    fun encode(input: String) = mBus.encode(input)

    fun decode(input: String) = mBus.decode(input)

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
