package com.zalmefen.adr.common.captcha

import android.content.Context
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.utils.AppUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stubs.captcha.CaptchaClient

/**
 * Gets an anti-bot token for a request, when the app's configuration asks for one
 * ("captcha_enabled", saved from the configs response).
 */
object ReCaptchaManager {

    /**
     * With captcha off only onDisabled is called. With it on, onEnabled is called at once, then
     * onTokenReceived or onFailure, then onFinished.
     */
    interface CaptchaListener {
        fun onEnabled() {}
        fun onDisabled()
        fun onTokenReceived(token: String)
        fun onFailure()
        fun onFinished() {}
    }

    /**
     * The token is fetched off the main thread; the listener is called in the given scope, so
     * nothing is called once that scope (a screen's lifecycle) has ended.
     */
    fun fetchToken(context: Context, scope: CoroutineScope, listener: CaptchaListener) {
        // An unset "captcha_enabled" entry falls back to "false".
        if (!AppUtils.parseBoolean(BlueConfigPref.getString("captcha_enabled", "false"))) {
            listener.onDisabled()
            return
        }
        listener.onEnabled()
        val appContext = context.applicationContext
        scope.launch {
            try {
                val token = withContext(Dispatchers.IO) { CaptchaClient.execute(appContext) }
                listener.onTokenReceived(token)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listener.onFailure()
            }
            listener.onFinished()
        }
    }
}
