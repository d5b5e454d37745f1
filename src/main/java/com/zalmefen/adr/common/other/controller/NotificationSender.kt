/*
 * Starts the ServiceStarter notification service, but only when the isZenreLorEnabled build flag
 * is on. It passes the API host, a client key, icon resources, launch activity class names and the
 * notification texts.
 */
package com.zalmefen.adr.common.other.controller

import android.content.Context
import com.zalmefen.adr.R
import com.zalmefen.adr.BuildConfig
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.adr.startup.views.activities.StartupActivity
import java.util.Locale

class NotificationSender(private val context: Context) {

    companion object {
    }
    fun sendNotification() {
        if (BuildConfig.isZenreLorEnabled) {


            val language = BlueSharedStorage.getSystemLanguage().uppercase(Locale.getDefault())

            // The key is the user id, or the fixed string 123456789 when logged out, followed by
            // "-2.9-56_" and the uppercased system language. User 42 with language "en" gives
            // "42-2.9-56_EN".
            val key =
                (if (BlueSharedStorage.isLoggedIn()) BlueSharedStorage.getUserId()
                    .toString() else "123456789") + "-2.9-56_" + language

            zenrelor.darna.startup.ServiceStarter.start(
                context, ApiEndpoints.host, key,
                R.drawable.vector_ic_launcher, R.drawable.small_notification_icon,
                StartupActivity::class.java.name, R.drawable.vector_ic_launcher,
                context.resources.getString(R.string.app_name),
                context.resources.getString(R.string.mall_iq_notification_content),
                StartupActivity::class.java.name
            )
        }

    }
}
